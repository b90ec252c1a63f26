/*
 * Base list adapter that gets each row from MyViewHolder.getViewHolder with the one layout id,
 * then lets the subclass fill it in setData.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * adapter基类: one row layout per adapter, rows bound by setData through MyViewHolder.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private List<T> list;

    private Context context;

    private int resId;

    public MyBaseAdapter(List<T> list, Context context, int resId) {
        this.list = list;
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem expects a position below getCount.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets getViewHolder reuse a recycled row, so setData should set every
        // view it touches.
        MyViewHolder holder = MyViewHolder.getViewHolder(convertView, context, resId);
        setData(holder, position);
        return holder.getmConvertView();
    }

    public abstract void setData(MyViewHolder holder, int position);
}
