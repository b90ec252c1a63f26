/*
 * Binds MyBook text into grid cells, shrinking the font for longer names and highlighting one
 * chosen cell. setSeclection stores the index, and cell backgrounds change on the next bind.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MyBook;

import java.util.List;

public class GridViewAdapter extends MyBaseAdapter<MyBook> {

    /**
     * -1 means no cell is highlighted.
     */
    private int clickTemp = -1;
    private List<MyBook> list;
    private Context context;
    private int layoutId;
    private LinearLayout linearLayout;

    public GridViewAdapter(List<MyBook> list, Context context, int resId) {
        super(list, context, resId);
        this.list = list;
        this.context = context;
        this.layoutId = resId;
    }

    @Override
    public void setData(MyViewHolder myViewHolder, int position) {
        TextView textView = (TextView) myViewHolder.findView(R.id.gridviewonetextview);
        // The field is overwritten on every bind, so it only refers to the cell bound last.
        linearLayout = (LinearLayout)myViewHolder.findView(R.id.gridviewlayout);
        MyBook myBook = list.get(position);
        textView.setText(myBook.getText());
        // Sizes are in sp. Names over 14 characters get 11, 7 to 14 characters get 13, and 6 or
        // fewer get 15; for example, a 10-character name gets 13.
        if (myBook.getText().length() > 14) {
            textView.setTextSize(11);
        } else {
            if (myBook.getText().length() > 6) {
                textView.setTextSize(13);
            } else {
                textView.setTextSize(15);
            }
        }
        // The else branch resets the white background on recycled cells that were highlighted at
        // another position.
        if (clickTemp == position) {
            linearLayout.setBackgroundResource(R.color.gridviewitem);
        } else {
            linearLayout.setBackgroundResource(R.color.white);
        }
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }
}
