/*
 * Lists teacher sort options and sends the chosen option's text and id to a SelectedInfoListener.
 * initView, called from the superclass constructor, inflates the layout and finds the ListView.
 * After that the constructor saves the entries and calls initAdapter, which sets up the adapter
 * and the click handler. On a click the adapter records the row, the list is redrawn, and the
 * entry is reported.
 */
package com.mivetro.filter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivetro.R;
import com.mivetro.adapter2.FilterOrgAdapter2;
import com.mivetro.model.TeacherSelect.DataEntity.ChildrenEntity;

import java.util.List;

public class TeacherSortHolder extends BaseHolder<ChildrenEntity>{

	private FilterOrgAdapter2 adapter;

	private ListView listView;
	private List<ChildrenEntity> entities;
	public TeacherSortHolder(Context context,List<ChildrenEntity> entities) {
		super(context);
		this.entities = entities;
		// Needs listView from initView and the entities assigned above, so it has to stay after
		// both.
		initAdapter();
	}

	public void initAdapter(){
		adapter = new FilterOrgAdapter2(entities, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is saved before the redraw so the tapped row appears selected. The
				// same position picks the entry from entities.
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
	
	public interface SelectedInfoListener{
		void OnSelectedInfo(String text, String id);
	}
	
	private SelectedInfoListener listener = null;
	public void setOnSelectedInfoListener(SelectedInfoListener listener){
		this.listener = listener;
	}
	private ImageView markerView;
	
	private void notifyInfoSelected(String text, String id){
		if(markerView!=null){
			markerView.setVisibility(View.INVISIBLE);
		}
	
		if(listener!=null){
			listener.OnSelectedInfo(text, id);
		}
	}

	@Override
	public void refreshView(ChildrenEntity data) {

	}
}
