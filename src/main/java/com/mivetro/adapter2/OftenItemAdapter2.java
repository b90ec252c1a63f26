/*
 * Lists VideoFilter entries with their text and a count line, reusing rows through an
 * OftenItemViewHolder kept in each view's tag.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.VideoFilter;

import java.util.List;

public class OftenItemAdapter2 extends BaseAdapter {

	private List<VideoFilter> filters;
	private LayoutInflater inflater;
	private Activity activity;

	public OftenItemAdapter2(List<VideoFilter> filters, Activity activity) {
		this.filters = filters;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OftenItemViewHolder holder;
		// Views are found once per inflated row and kept in the tag, so recycled rows skip the
		// lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.often_item_adapter_item, null, false);
			holder = new OftenItemViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.often_item_TextView);
			holder.countView = (TextView) convertView.findViewById(R.id.item_count_TextView);
			convertView.setTag(holder);
		} else {
			holder = (OftenItemViewHolder) convertView.getTag();
		}
		// The count is joined to a fixed suffix, so a count of 12 shows as "12人学习".
		holder.countView.setText(filters.get(position).getCount() + "人学习");
		holder.nameView.setText(filters.get(position).getText());
		return convertView;

	}

	class OftenItemViewHolder {
		TextView nameView;
		TextView countView;

	}
}
