/*
 * Lists filter options by text and marks at most one row as selected by showing its icon. The
 * selected index starts at -1, so no row is marked, and changes only through setSelectPosition.
 * The mark moves when rows are next bound, for example after notifyDataSetChanged.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.VideoFilter.ChildrenEntity;

import java.util.List;

public class FilterOrgAdapter3 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ChildrenEntity> filters;
	private int selectPosition = -1;

	public FilterOrgAdapter3(List<ChildrenEntity> filters, Context context) {
		inflater = LayoutInflater.from(context);
		this.filters = filters;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0, so rows are bound straight
		// from filters.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position ,View convertView, ViewGroup parent) {
		FilterOrgViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filter_org_item, null);
			viewHolder = new FilterOrgViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.sort1);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_sort1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FilterOrgViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(filters.get(position).getText());
		// INVISIBLE keeps the icon's space, so the text sits in the same place whether or not the
		// row is selected.
		if (selectPosition == position) {
			viewHolder.iconView.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iconView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Sets only the name text on a ViewHolder's sort1 view, without the selection mark.
	 */
	public void setData(ViewHolder viewholder, int position) {
		TextView tv = viewholder.findView(R.id.sort1);
		tv.setText(filters.get(position).getText());
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	class FilterOrgViewHolder {
		TextView nameView;
		ImageView iconView;
	}

}
