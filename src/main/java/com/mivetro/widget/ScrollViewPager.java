/*
 * A ViewPager whose paging can be switched off with setPagingEnabled. While paging is off, it
 * neither intercepts nor handles touches, so its children still receive them but swipes no longer
 * change the page.
 */
package com.mivetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {

    private boolean pagingEnabled=true;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(pagingEnabled)
            return super.onInterceptTouchEvent(event);
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(pagingEnabled)
            return super.onTouchEvent(event);
        return false;
    }
    /**
     * Takes effect from the next touch event.
     */
    public void setPagingEnabled(boolean pagingEnabled){
        this.pagingEnabled=pagingEnabled;
    }

}
