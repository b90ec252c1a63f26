/*
 * Single-choice list of teacher categories: each row shows its text, plus a check image that is
 * visible only on the row at selectPosition. getView caches the row's views in a ViewHolder stored
 * as the view's tag, so recycled rows skip the lookups.
 */
package com.mivetro.adapter;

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

public class ExpertSelectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TeacherSelect.DataEntity.ChildrenEntity> list;
    /**
     * -1 matches no row, so no check image is shown until a position is set.
     */
    private int selectPosition = -1;
    public ExpertSelectAdapter(List<TeacherSelect.DataEntity.ChildrenEntity> list, Context context)

    {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }
    /**
     * getView does not call this; it binds the same text itself.
     */
    public void setData(MyViewHolder myViewHolder, int position){
        TextView text = (TextView) myViewHolder.findView(R.id.sort1);
        text.setText(list.get(position).getText());
    }

    public int getCount()
    {
        return list.size();
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0;
    }

    public View getView(final int i, View view, ViewGroup viewgroup)
    {

        ViewHolder holder;
        if(view == null){
            view = mInflater.inflate(R.layout.filter_org_item, null);
            holder = new ViewHolder();
            holder.content_TextView = (TextView) view.findViewById(R.id.sort1);
            holder.imageView = (ImageView) view.findViewById(R.id.img_sort1);
            view.setTag(holder);
        }else{
            // A recycled row carries its holder in the tag set when the row was first inflated.
            holder = (ViewHolder) view.getTag();
        }

        holder.content_TextView.setText(list.get(i).getText());
        // Both branches set the visibility, so a recycled row never keeps the check image of
        // another position.
        if (selectPosition == i) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class ViewHolder{
        TextView content_TextView ;
        ImageView imageView;
    }

    // 设置选中的position,并未notifyDataSetChanged
    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }
}
