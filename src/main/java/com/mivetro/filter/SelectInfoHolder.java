/*
 * Shows one list of filter entries and reports the tapped entry's text and id to an
 * ItemSelectedListener. The superclass constructor inflates the layout through initView, which
 * finds the ListView. Only then does the constructor store the entries and call initAdapter, which
 * attaches the adapter and the click handler. A click marks the row as selected in the adapter,
 * redraws the list, and then passes the entry on.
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

public class SelectInfoHolder extends BaseHolder<List<String>>{
	private List<ChildrenEntity> entities;

	private FilterOrgAdapter3 adapter;

	private ListView listView;

	public SelectInfoHolder(Context context, List<ChildrenEntity> entities) {
		super(context);
		this.entities = entities;
		// Must come after the super call and the entities assignment, since it uses both listView
		// and the entries list.
		initAdapter();
	}

	public void initAdapter(){
		adapter = new FilterOrgAdapter3(entities, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is stored before the redraw so the tapped row draws as selected.
				// Position indexes entities, the same list the adapter was built from.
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
	
	public interface ItemSelectedListener{
		void OnSelectedInfo(String text, String id);
	}
	
	private ItemSelectedListener listener = null;
	
	public void setOnSelectedInfoListener(ItemSelectedListener onSelectedInfoListener) {
		this.listener = onSelectedInfoListener;
	}
	
	private ImageView markerView;
	private void notifyInfoSelected(String text, String id){
		if(markerView != null){
			markerView.setVisibility(View.INVISIBLE);
		}
		if(listener != null){
			listener.OnSelectedInfo(text, id);
		}
	}

	@Override
	public void refreshView(List<String> data) {
	}
}
