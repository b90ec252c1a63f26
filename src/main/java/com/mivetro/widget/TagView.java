/*
 * A FrameLayout that can be checked, exposing its checked flag as the state_checked drawable state
 * so state-list drawables can style it; getTagView returns its first child.
 */
package com.mivetro.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean checked;


    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean b) {
        // Drawable state is refreshed only when the value actually changes, so repeated calls with
        // the same value do nothing.
        if(checked != b) {
            checked = b;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which is merged in only while the view is
        // checked.
        int[] drawableState = super.onCreateDrawableState(1 + extraSpace);
        if (isChecked()){
            mergeDrawableStates(drawableState,CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
