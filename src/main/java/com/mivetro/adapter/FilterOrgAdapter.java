/*
 * Lists filter entries by their text and marks at most one chosen row by showing its image. Rows
 * are recycled through a ViewHolder kept in the view's tag. setSelectPosition only stores the
 * index, so the mark moves on the next getView, after the caller refreshes the list.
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
import com.mivetro.model.VideoFilter;

import java.util.List;

public class FilterOrgAdapter extends BaseAdapter {

    private List<VideoFilter.ChildrenEntity> list;
    private LayoutInflater mInflater;
    /**
     * -1 matches no row index, so no row is marked until a position is set.
     */
    private int selectPosition = -1;
    public FilterOrgAdapter(List<VideoFilter.ChildrenEntity> list, Context context) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setData(MyViewHolder myViewHolder, int position) {
        TextView content_TextView=(TextView)myViewHolder.findView(R.id.sort1);
        content_TextView.setText(list.get(position).getText());
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view is inflated and its lookups are cached in the tag only once; a recycled view
        // reads the same holder back.
        if (view == null) {
            view = mInflater.inflate(R.layout.filter_org_item, null);
            holder = new ViewHolder();
            holder.content_TextView = (TextView) view.findViewById(R.id.sort1);
            holder.imageView = (ImageView) view.findViewById(R.id.img_sort1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.content_TextView.setText(list.get(i).getText());
        // INVISIBLE keeps the image's space, so the text does not shift. The else branch clears a
        // mark that a recycled row may carry over from another position.
        if(selectPosition==i){
            holder.imageView.setVisibility(View.VISIBLE);
        }
        else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
    /**
     * Does not notify the list; call notifyDataSetChanged or similar for the mark to show.
     */
    public void setSelectPosition(int position){
        this.selectPosition=position;
    }
    class ViewHolder {
        TextView content_TextView;
        ImageView imageView;
    }
}
