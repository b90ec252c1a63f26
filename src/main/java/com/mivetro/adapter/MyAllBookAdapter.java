/*
 * Fills rows of an adapter built on MyBaseAdapter with a book's name and an icon chosen by its
 * type.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.Overview;

import java.util.List;

public class MyAllBookAdapter extends MyBaseAdapter<Overview> {
    public MyAllBookAdapter(List<Overview> list, Context context, int resourceid) {
        super(list, context, resourceid);
        this.list = list;
    }

    /**
     * Own reference to the list passed to the constructor, which setData reads by position.
     */
    public List<Overview> list;

    @Override
    public void setData(MyViewHolder myViewHolder, int position) {
        final Overview overview = list.get(position);
        TextView textView = (TextView) myViewHolder.findView(R.id.download_item_TextView);
        textView.setText(overview.getName());
        ImageView imageView = (ImageView) myViewHolder.findView(R.id.download_item_ImageView);
        // Type 0 gets the chapter icon; any other value, not just 1, gets the atlas icon.
        if (overview.getType() == 0) {
            imageView.setImageResource(R.drawable.item_chapter_icon);
        } else {
            imageView.setImageResource(R.drawable.atlas);
        }
    }
}
