/*
 * Presents a single list of sort options and passes the chosen option's text and id to a
 * SortInfoListener. The layout is inflated and the ListView found inside the superclass
 * constructor, through initView. The constructor then keeps the entries and calls initAdapter,
 * which creates the adapter and registers the click handler. Each click updates the adapter's
 * selected position, redraws, and reports the entry.
 */
package com.mivetro.filter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivetro.R;
import com.mivetro.adapter2.FilterOrgAdapter3;
import com.mivetro.model.VideoFilter;
import com.mivetro.model.VideoFilter.ChildrenEntity;

import java.util.List;

public class SortInfoHolder extends BaseHolder<List<VideoFilter>>{

	private ImageView marker;

	private FilterOrgAdapter3 adapter;

	private ListView listView;
	private List<ChildrenEntity> entities;
	public SortInfoHolder(Context context, List<ChildrenEntity> entities) {
		super(context);
		this.entities = entities;
		// Relies on listView from initView and on entities set just above, so it cannot run before
		// either.
		initAdapter();
	}

	public void initAdapter(){
		adapter = new FilterOrgAdapter3(entities, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the row before notifyDataSetChanged so the redraw shows the new selection.
				// The click position is used as an index into entities.
				adapter.setSelectPosition(position);
				adapter.notifyDataSetChanged();
				notifyInfoSelected(entities.get(position).getText(),entities.get(position).getId());
			}
		});
	}

	@Override
	public View initView() {
		View rootView = View.inflate(context, R.layout.layout_holder_sort, null);
		listView = (ListView) rootView.findViewById(R.id.org_ListView);

		return rootView;
	}

	public interface SortInfoListener{
		void onSortInfoSelected(String text, String id);
	}

	private SortInfoListener listener = null;

	public void setOnSortInfoSelectedListener(SortInfoListener listener){
		this.listener = listener;
	}
	private void notifyInfoSelected(String text, String id){
		if(marker != null){
			marker.setVisibility(View.INVISIBLE);
		}
		if(listener != null){
			listener.onSortInfoSelected(text, id);
		}
	}

	@Override
	public void refreshView(List<VideoFilter> data) {

	}
}
