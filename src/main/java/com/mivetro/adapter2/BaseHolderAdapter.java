/*
 * Base list adapter that holds a list of items, a context and a layout resource, and leaves only
 * the binding of each row to subclasses. getView gets a ViewHolder for the row through
 * ViewHolder.getViewHolder, which inflates the layout when no recycled view is given and otherwise
 * reuses the holder tagged on that view. It then calls setData with that holder and the position,
 * and returns the holder's view.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * adapter基类
 */
public abstract class BaseHolderAdapter<T> extends BaseAdapter {

    private List<T> items; // 集合

    private Context context; // 上下文

    private int layoutRes; // 视图的Id

    /**
     * @param items     适配器数据集合
     * @param context   应用的上下文
     * @param layoutRes 视图Id
     */
    public BaseHolderAdapter(List<T> items, Context context, int layoutRes) {
        super();
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    // 获取结合中item的数量,即ListView的长度
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    // 根据view的位置(position)获取对象
    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.getViewHolder(convertView, this.context, this.layoutRes);
        setData(vh, position); //需要子类实现
        return vh.getmConvertView();
    }

    // 获取item的id
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 抽象方法，子类需要重写此方法，实现viewHolder,完成视图数据的绑定。
     *
     * @param viewHolder 视图对象
     * @param position   数据
     */
    public abstract void setData(ViewHolder viewHolder, int position);
}
