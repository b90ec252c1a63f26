/*
 * Binds one text label per MyBook into a RecyclerView grid cell and forwards taps on a cell to the
 * listener given through setOnItemClick. The label's text size depends on its length.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.utils.Utils;

import java.util.List;

public class LevelRecyclerViewAdapter extends RecyclerView.Adapter<LevelRecyclerViewAdapter.MyViewHolder> {
    private Activity activity;
    private List<MyBook> list;

    public LevelRecyclerViewAdapter(Activity activity, List<MyBook> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.gridviewoneitem, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new listener is attached on every bind, capturing this bind's holder and position;
        // setOnItemClick must have been called before any cell is tapped, since the listener is
        // invoked without a null check.
        holder.item_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onItemClick(holder, position);
            }
        });
        String content = list.get(position).getText();
        if (Utils.notEmpty(content)) {
            // Labels of five or more characters use 15sp and shorter ones 17sp; for example
            // "Level" (5 chars) gets 15 and "Top" gets 17.
            if(content.length() >= 5){
                holder.bookName_TextView.setTextSize(15);
            }else{
                holder.bookName_TextView.setTextSize(17);
            }
            holder.bookName_TextView.setText(list.get(position).getText());
        } else {
            // An empty label is still set explicitly so a recycled holder does not keep the
            // previous cell's text.
            holder.bookName_TextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bookName_TextView;
        RelativeLayout item_RelativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            bookName_TextView = (TextView) itemView.findViewById(R.id.gridviewonetextview);
            item_RelativeLayout = (RelativeLayout) itemView.findViewById(R.id.gridviewlayout);
        }
    }

    /**
     * Callback receiving the tapped holder and the position it was bound at.
     */
    public interface OnItemClick {
        public void onItemClick(MyViewHolder myViewHolder, int position);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
