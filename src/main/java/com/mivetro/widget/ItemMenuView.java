package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The subject menu of SelectMenuView, with the listener type the often-used items screen names.
 */
public class ItemMenuView extends SelectMenuView {

    public interface OnMenuSelectDataChangedListener extends MenuSelectCallback {
    }

    public ItemMenuView(Context context) {
        super(context);
    }

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public OnMenuSelectDataChangedListener getOnMenuSelectDataChangedListener() {
        return (OnMenuSelectDataChangedListener) super.getOnMenuSelectDataChangedListener();
    }
}
