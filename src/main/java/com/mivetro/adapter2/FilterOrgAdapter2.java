/*
 * List adapter that shows the text of each teacher entry, with a marker icon visible on at most
 * one selected row. The selected position starts at -1, so no row is marked until
 * setSelectPosition is called. Recycled rows reuse the ItemHolder stored in the view's tag.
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
import com.mivetro.model.TeacherSelect;

import java.util.List;

/**
 * 第三方适配器
 */
public class FilterOrgAdapter2 extends BaseAdapter {

    private List<TeacherSelect.DataEntity.ChildrenEntity> teachers; // 第三方集合

    private LayoutInflater inflater; // 记载布局Id

    //被选中的内容的位置
    private int selectedPosition = -1;

    public FilterOrgAdapter2(List<TeacherSelect.DataEntity.ChildrenEntity> teachers, Context context) {
        inflater = LayoutInflater.from(context);
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return this.teachers.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        ItemHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.filter_org_item, null);
            holder = new ItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.sort1);
            holder.iconView = (ImageView) view.findViewById(R.id.img_sort1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) convertView.getTag();
        }

        holder.titleView.setText(teachers.get(position).getText());

        // Every bind sets the icon state, so a recycled row that showed the marker loses it unless
        // its new position is the selected one.
        if (selectedPosition == position) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Binds only the text through a ViewHolder; getView here uses ItemHolder and does not call
     * this method.
     */
    public void setData(ViewHolder holder, int posion) {
        TextView name = (TextView) holder.findView(R.id.sort1);
        name.setText(teachers.get(posion).getText());
    }

    /**
     * The list is not refreshed here, so the caller must call notifyDataSetChanged for the marker
     * to move.
     */
    public void setSelectPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ItemHolder {
        TextView titleView;

        ImageView iconView;
    }

}
