/*
 * Shows category names as single text rows in a list, reusing each row's ViewHolder through the
 * view tag. Although the adapter is generic, getView casts every element to
 * MainCategoryModel.DataEntity. The list must therefore contain only that type, or binding throws
 * ClassCastException.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MainCategoryModel;

import java.util.List;

public class MainCategoryAdapter<T> extends BaseAdapter {
    private List<T> list;
    private Activity activity;

    private LayoutInflater mInflater;

    public MainCategoryAdapter(List<T> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only a freshly inflated row needs its holder built; it is stored as the tag so that
        // recycled rows skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.main_category_item, null, false);
            viewHolder.textView = (TextView) view.findViewById(R.id.main_category_item_TextView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        T list2 = list.get(i);
        // The cast runs on every bind, so a wrong element type fails here when its row is first
        // shown, not when the adapter is built.
        String content = ((MainCategoryModel.DataEntity) list2).getText();
        viewHolder.textView.setText(content);
        return view;
    }

    class ViewHolder {
        TextView textView;
    }
}
