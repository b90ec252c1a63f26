/*
 * Row holder that inflates a layout once, tags itself onto the root view, and later finds child
 * views by id within that root.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class MyViewHolder {
    private Context context;

    private int resId;

    private View mConvertView;

    public MyViewHolder(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.mConvertView = LayoutInflater.from(context).inflate(resId, null);
        mConvertView.setTag(this);
    }

    public View getmConvertView() {
        return mConvertView;
    }

    /**
     * A non-null convertView must have been created by this class, since its tag is cast back to
     * MyViewHolder; context and resId are then ignored and the existing view is reused.
     */
    public static MyViewHolder getViewHolder(View convertView, Context context, int resId) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder(context, resId);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        return myViewHolder;
    }

    public View findView(int id) {
        View view = mConvertView.findViewById(id);
        return view;
    }
}
