/*
 * Abstract base for view holders: the constructor stores the context, asks the subclass for its
 * root view, and tags that view with the holder so it can be found from the view.
 */
package com.mivetro.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseWidgetHolder<T> {
    protected View mRootView;// 根布局
    protected Context mContext;

    public BaseWidgetHolder(Context context) {
        mContext = context;
        // initView runs before any subclass constructor body, so subclass fields set there are
        // still null inside initView.
        mRootView = initView();
        mRootView.setTag(this);//把当前holder存储在View的tag中，方便获取
    }

    /**
     * 获取根布局
     *
     * @return 根布局
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 1. 让子类初始化自己的视图
     *
     * @return 根布局
     */
    public abstract View initView();

    /**
     * 2. 给子类刷新数据
     */
    public abstract void refreshView(T data);
}
