/*
 * Keeps an in-memory list of items behind a ListView adapter. Callers change it through addAll,
 * clearData, removeAllItems and removeItem, and each of these redraws the list. getView inflates
 * the shared fav_item layout only when no recycled row is passed in, then hands the row to the
 * subclass's fillValues to bind the data. Subclasses supply fillValues and deleteItem, and row ids
 * are simply positions.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivetro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter基类
 *
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * ListView的数据源
     */
    private ArrayList<T> items = new ArrayList<T>();

    /**
     * 添加数据源
     *
     * @param addItems
     * 待添加的数据源
     */
    public void addAll(List<T> addItems) {
        // Appends after the existing items rather than replacing them; a null list throws from
        // ArrayList.addAll before the adapter is notified.
        items.addAll(addItems);
        notifyDataSetChanged();
    }

    /**
     * 清空当前数据源
     */
    public void clearData() {
        // Skips the change notification when the list is already empty, so clearing an empty
        // adapter causes no redraw.
        if (items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据源的数量
     *
     * @return 当前数据源的数量
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 根据位置获取对象
     *
     * @param position
     * 对象对应的位置
     * @return 返回指定位置的对象
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 根据位置获取数据源的id
     *
     * @param position
     * 待获取的数据源id所在的位置
     * @return 返回该位置对应的id
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id shifts when items are added or removed before it.
        return position;
    }

    /**
     * 获取对应位置的view
     *
     * @param position
     * view对应的位置
     * @param convertView
     * 可重复利用的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.fav_item, null);
        }
        // Runs for both new and recycled rows, so fillValues must reset every field it sets or a
        // row keeps values from its previous position.
        fillValues(position, convertView);
        return convertView;
    }

    /**
     * 填充View中的控件
     *
     * @param position
     * 待填充View所在的位置
     * @param convertView
     * 待填充的View
     */
    public abstract void fillValues(int position, View convertView);

    public void removeAllItems(List<T> removeItems) {
        // Removes every element equal to any element of the argument, duplicates included.
        items.removeAll(removeItems);
        notifyDataSetChanged();
    }

    public void removeItem(T removeItem){
        // Removes only the first equal element, and still notifies when nothing matched.
        items.remove(removeItem);
        notifyDataSetChanged();
    }

    /**
     * Nothing in this class calls it; subclasses decide what deleting an item means.
     */
    public abstract void deleteItem(T t);
}
