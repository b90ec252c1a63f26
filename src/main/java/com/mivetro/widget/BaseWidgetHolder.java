/*
 * Base for holders that build a view from a Context and refresh it from data of type T; the root
 * view comes from the subclass's initView and is tagged with its holder, so code that has only the
 * view can get the holder back with getTag.
 */
package com.mivetro.widget;

import android.content.Context;
import android.view.View;

/**
 * 基础控件，所有通过Context和数据绑定后，返回直接View的控件
 */

@SuppressWarnings("unused")
public abstract class BaseWidgetHolder<T> {

    protected Context mContext;
    protected View mRootView;  // 根视图

    /**
     * 构造方法
     * @param context：上下文对象
     */
    @SuppressWarnings("unused")
    public BaseWidgetHolder(Context context) {
        mContext = context;
        // initView runs before the subclass constructor body and field initializers, so it cannot
        // use subclass fields; a null result makes setTag throw.
        mRootView = initView();
        mRootView.setTag(this);
    }

    /**
     * 初始化控件方法
     *
     * @return 返回布局对象
     */
    public abstract View initView();


    /**
     * 刷新控件方法,基于数据刷新控件的内容
     *
     * @param data：数据对象[可以是任意对象]
     */
    @SuppressWarnings("all")
    public abstract void refreshView(T data);


    /**
     * 获取根视图
     *
     * @return mRootView:根视图对象
     */
    @SuppressWarnings("unused")
    public View getRootView() {
        return mRootView;
    }
}
