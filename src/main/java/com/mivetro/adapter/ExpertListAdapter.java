/*
 * ArrayAdapter of recommended experts, where each row shows avatar, real name and short
 * introduction, with a filter on the real name. A private master copy is kept apart from the
 * ArrayAdapter's displayed items. Filtering reads that master copy and publishResults replaces the
 * displayed items, so the master itself is never narrowed. addListData and clearList change only
 * the master copy, so the display reflects them only after the filter runs again.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.RecommendExpert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpertListAdapter extends ArrayAdapter<RecommendExpert> {
	/**
	 * Master copy that the filter reads from; it never holds the filtered subset.
	 */
	private List<RecommendExpert> list = new ArrayList<RecommendExpert>();
	private Context context;
	private int resId;
	private Filter filter;
	public ExpertListAdapter(Context context, int resource, List<RecommendExpert> objects) {
		super(context, resource, objects);
		// Items are copied in, so this list and the list given to the superclass are separate
		// objects.
		list.addAll(objects);
		this.context = context;
		this.resId = resource;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder myViewHolder = MyViewHolder.getViewHolder(convertView, context, resId);
		setData(myViewHolder, position);
		return myViewHolder.getmConvertView();
	}
	
	public void addListData(List<RecommendExpert> objects){
		// The lock is the list itself, the same monitor the filter holds while it copies the list
		// on its worker thread.
		synchronized (list) {
			list.addAll(objects);
		}
	}
	
	public void clearList(){
		synchronized (list) {
			list.clear();
		}
	}

	public void setData(MyViewHolder myViewHolder, int position) {
		// getItem reads the displayed (filtered) items, not the master copy.
		RecommendExpert expertBean = getItem(position);

		ImageView avater_ImageView = (ImageView) myViewHolder.findView(R.id.id_index_gallery_item_image);

		ImageLoader.getInstance().displayImage(expertBean.getAvatarFile(), avater_ImageView);

		TextView name_TextView = (TextView) myViewHolder.findView(R.id.id_index_gallery_item_text);
		TextView major_TextView = (TextView) myViewHolder.findView(R.id.item_index_gallery);

		name_TextView.setText(expertBean.getRealName());
		major_TextView.setText(expertBean.getShortIntroduction());
	}


	@Override
	public Filter getFilter() {

		if (filter == null) {
			filter = new Filter() {
				// This shares the monitor that addListData and clearList lock on.
				private Object mLock = list;

				@Override
				protected Filter.FilterResults performFiltering(CharSequence prefix) {
					Filter.FilterResults results = new Filter.FilterResults();

					// A null or empty prefix restores a full copy of the master list.
					if (prefix == null || prefix.length() == 0) {
						ArrayList<RecommendExpert> filterList;
						synchronized (mLock) {
							filterList = new ArrayList<RecommendExpert>(list);
						}
						results.values = filterList;
						results.count = filterList.size();
					} else {
						ArrayList<RecommendExpert> values;
						synchronized (mLock) {
							values = new ArrayList<RecommendExpert>(list);
						}
						int count = values.size();
						ArrayList<RecommendExpert> newValues = new ArrayList<RecommendExpert>();
						for (int i = 0; i < count; i++) {
							RecommendExpert value = values.get(i);
							// The match can occur anywhere in the real name and is case-sensitive;
							// a name containing the typed text in the middle also matches.
							if (value.getRealName().contains(prefix)) {
								newValues.add(value);
							}
						}
						results.values = newValues;
						results.count = newValues.size();
					}
					return results;
				}

				@Override
				protected void publishResults(CharSequence prefix, Filter.FilterResults results) {
					// The displayed items are replaced wholesale. An empty result then invalidates
					// the list instead of just signalling a change.
					ExpertListAdapter.this.clear();
					ExpertListAdapter.this.addAll((Collection<? extends RecommendExpert>) results.values);

					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return filter;
	}
}
