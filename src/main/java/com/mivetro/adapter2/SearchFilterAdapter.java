/*
 * Shows filter options as text rows and highlights one selected position with the checked
 * background and white text, while the rest get the normal background and the app color. The
 * highlight is read from selectedPosition on each bind. It starts at 0, so the first option is
 * highlighted until setSelectPosition changes it.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.R;

import java.util.List;

/**
 * Description        搜索结果过滤列表适配器
 */
public class SearchFilterAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;
    private Activity activity;

    private int selectedPosition = 0; // 被选中的位置

    public SearchFilterAdapter(List<String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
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

    /**
     * Only stores the index; visible rows change once they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FilterItemHolder holder;
        if (null == convertView) {
            holder = new FilterItemHolder();
            view = inflater.inflate(R.layout.search_reslut_filter_item, null, false);

            holder.nameView = (TextView) view.findViewById(R.id.search_result_filter_name_TextView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FilterItemHolder) view.getTag();
        }

        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of the position it showed before.
        if (selectedPosition == position) {
            holder.nameView.setBackgroundResource(R.drawable.search_filter_checked_bg);
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.nameView.setBackgroundResource(R.drawable.search_filter_normal_bg);
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.appcolor));
        }

        String filter = items.get(position);
        holder.nameView.setText(filter);

        return view;
    }

    class FilterItemHolder {
        TextView nameView;
    }

}
