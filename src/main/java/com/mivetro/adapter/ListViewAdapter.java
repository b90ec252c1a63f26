package com.mivetro.adapter;

import android.content.Context;

import com.mivetro.adapter2.BaseListAdapter;

/**
 * The adapter/ name of adapter2.BaseListAdapter; rows are items of any type, hence raw.
 */
public abstract class ListViewAdapter extends BaseListAdapter {

    public ListViewAdapter(Context context) {
        super(context);
    }
}
