/*
 * Base for view holders: the constructor gets the root view from the subclass and tags that view
 * with the holder.
 */
package com.mivetro.filter;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder <T>{

	protected Context context;
	protected View rootView;
	
	public BaseHolder(Context context) {
		this.context = context;
		// initView runs before the subclass's field initializers, so a field it assigns keeps its
		// value only if that field has no initializer.
		rootView = initView();
		rootView.setTag(this);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	//创建View
	public  abstract View initView();
	//刷新View
	public  abstract void refreshView(T data);
}
