/*
 * Lists top-level books, with each row showing its title above a three-column grid of its
 * children. Tapping a child puts that child's id and text into a result intent and sets the
 * activity result to -1 (RESULT_OK). The activity is then finished, so the hosting activity works
 * as a picker that returns the chosen child.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.AppConstants;
import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.widget.GridDividerDecoration;

import java.util.List;

public class FilterScopeAdapter2 extends BaseAdapter implements AppConstants {

	private LayoutInflater inflater;
	private Activity activity;
	private List<MyBook> items;

	public FilterScopeAdapter2(List<MyBook> items,Activity activity){
		this.items=items;
		this.activity=activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ScopeViewHolder {
		TextView titleView;
		RecyclerView recyclerView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScopeViewHolder holder = null;
		if (convertView == null) {
			holder = new ScopeViewHolder();
			// The row is inflated without a parent, so layout parameters declared on the XML root
			// are not applied.
			convertView = inflater.inflate(
					R.layout.activity_filter_scope_item, null, false);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.filter_scope_item_TextView);
			holder.recyclerView = (RecyclerView) convertView
					.findViewById(R.id.filter_scope_item_RecyclerView);
			convertView.setTag(holder);
		} else {
			holder = (ScopeViewHolder) convertView.getTag();
		}
		final MyBook book = items.get(position);

		holder.titleView.setText(book.getText());
		// This runs on every bind, recycled or not. Each bind gives the row a new grid adapter for
		// the current book's children.
		initRecyclerView(book.getChildren(), holder.recyclerView);
		return convertView;
	}

	public void initRecyclerView(final List<MyBook> children,RecyclerView recyclerView){
		TextGridAdapter adapter = new TextGridAdapter(activity, children);
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
		// A grid with no layout manager has never been set up. The divider decoration is added
		// only in that case, so recycled rows don't stack another divider on each bind.
		boolean firstInit = recyclerView.getLayoutManager() == null;
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		if (firstInit) {
			recyclerView.addItemDecoration(new GridDividerDecoration(10, 4, 5, activity));
		}
		adapter.setOnItemClick(new TextGridAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(TextGridAdapter.ItemHolder holder,int position) {
				// Reads from the children list captured when this row was bound, so the position
				// indexes that book's children.
				MyBook bookss = children.get(position);
				if (null != bookss) {
					Intent intent = new Intent();
					intent.putExtra("calculateId", bookss.getId());
					intent.putExtra("bookname", bookss.getText());
					activity.setResult(-1, intent);
					activity.finish();
				}
			}
		});
	}
}
