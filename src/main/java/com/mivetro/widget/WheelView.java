/*
 * A ScrollView whose only child is a vertical LinearLayout of fixed-height TextView rows, with one
 * blank row before the items and one after, so a scroll offset of k*rowHeight puts item k in the
 * middle of the three-row window. setItems rebuilds the rows and selects item 0. When a touch
 * ends, onTouchEvent checks the scroll position every 50 ms until it stops changing, then
 * smooth-scrolls to the nearest row and calls select. select recolours the rows and tells the
 * listener only when the index changes.
 */
package com.mivetro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Vertical picker showing three rows; the middle row is the current item. After a scroll the
 * wheel settles on the nearest row and reports it.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int VISIBLE_ROWS = 3;
    private final LinearLayout rows;
    private List<String> items;
    /**
     * Pixel height of every row, set in setItems before any row is created, since createRow reads
     * it.
     */
    private int rowHeight;
    /**
     * -1 means nothing selected; reset in setItems so that select(0) always counts as a change.
     */
    private int selectedIndex = -1;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        items = list;
        rows.removeAllViews();
        // 40 dp in pixels: at density 2 a row is 80 px and the window 240 px.
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        // an empty row above and below lets the first and last items reach the middle
        rows.addView(createRow(""));
        for (String item : list) {
            rows.addView(createRow(item));
        }
        rows.addView(createRow(""));
        // Needs layout params already present, so setItems must run after the view has them.
        getLayoutParams().height = rowHeight * VISIBLE_ROWS;
        selectedIndex = -1;
        // On an empty list this still sets selectedIndex to 0, but the size guard in select stops
        // the listener call.
        select(0);
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private void select(int index) {
        // Child i + 1 holds item i because child 0 is the blank top row.
        for (int i = 0; i < items.size(); i++) {
            ((TextView) rows.getChildAt(i + 1)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null && index < items.size()) {
                listener.onSelected(index, items.get(index));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release and cancel both schedule a settle check; the Runnable reposts itself until
            // scrolling stops.
            postDelayed(new Runnable() {
                // Starting at -1 makes the first run always record the position and repost, so
                // snapping comes at least 100 ms after release.
                private int lastY = -1;

                @Override
                public void run() {
                    // waits until the fling has stopped, then snaps to the nearest row
                    if (getScrollY() != lastY) {
                        lastY = getScrollY();
                        postDelayed(this, 50);
                        return;
                    }
                    if (items == null || items.isEmpty()) return;
                    // Example: rowHeight 80 and scrollY 130 give 1.625, rounded to 2; the min
                    // clamps to the last item.
                    int index = Math.min(Math.round(getScrollY() / (float) rowHeight), items.size() - 1);
                    // select runs at once and does not wait for the smooth scroll to finish.
                    smoothScrollTo(0, index * rowHeight);
                    select(index);
                }
            }, 50);
        }
        return super.onTouchEvent(ev);
    }
}
