/*
 * Offers a single list of video filter entries and delivers the chosen entry's text and id to a
 * FreeInfoListener. The superclass constructor calls initView, which inflates the layout and
 * locates the ListView. The constructor then holds the entries and calls initAdapter to bind the
 * adapter and click handler. A click sets the adapter's selected row, redraws, and reports the
 * entry.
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
import com.mivetro.model.VideoFilter.ChildrenEntity;

import java.util.List;

public class VideoFilterHolder extends BaseHolder<List<ChildrenEntity>>{

	private ImageView marker;

	private FilterOrgAdapter3 adapter;

	private ListView listView;
	private List<ChildrenEntity> entities;
	public VideoFilterHolder(Context context, List<ChildrenEntity> entities) {
		super(context);
		this.entities = entities;
		// Depends on listView found in initView and on entities just stored, so the order here
		// matters.
		initAdapter();
	}

	public void initAdapter(){
		adapter = new FilterOrgAdapter3(entities, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is marked before the redraw so the selection is visible. position also
				// indexes entities for the reported text and id.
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

	public interface FreeInfoListener{
		void onFreeInfoSelected(String text, String id);
	}

	private FreeInfoListener listener;

	public void setOnFreeInfoSelectedListener(FreeInfoListener listener){
		this.listener = listener;
	}
	private void notifyInfoSelected(String text, String id){
		if(marker != null){
			marker.setVisibility(View.INVISIBLE);
		}
	
		if(listener != null){
			listener.onFreeInfoSelected(text, id);
		}
	}

	@Override
	public void refreshView(List<ChildrenEntity> data) {

	}
}
