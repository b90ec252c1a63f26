/*
 * A TextView that always reports itself as focused, so TextView behaviour tied to focus, such as
 * marquee scrolling of single-line text, keeps running even while another view really holds focus.
 */
package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    /**
     * 构造方法
     * @param context
     */
    @SuppressWarnings("unused")
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    @SuppressWarnings("unused")
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    @SuppressWarnings("unused")
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores the real focus state and always returns true.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
