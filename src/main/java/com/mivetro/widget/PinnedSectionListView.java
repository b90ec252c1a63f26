/*
 * Draws a copy of the current section's header over the top of the list after the rows are drawn.
 * On each draw it scans up from the first visible position to the nearest pinned-type row. It
 * reuses the cached header view while that position is unchanged and measures it to the list
 * width. It shifts the header up when the next header below would overlap it, and can draw a
 * fading shadow strip beneath it.
 */
package com.mivetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the section being read pinned at the top. The next header
 * pushes the pinned one up as it arrives.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapter whose pinned view types are section headers.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The same adapter contract under the name the adapter2 adapters use.
     */
    public interface PinnedSectionAdapter extends PinnedSectionListAdapter {
    }

    private boolean shadowVisible = true;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.parseColor("#ffa0a0a0"), Color.parseColor("#50a0a0a0"), Color.parseColor("#00a0a0a0")});
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        // Nothing is pinned without the pinned-header contract, without rows, or when the first
        // visible position lies past the adapter's end.
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        // the section of the first visible row is the nearest header at or above it
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // Nothing is pinned above the first header, or when that header is itself the first row
        // and its top has not scrolled above the list.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // The header view is rebuilt only when the section changes, so the adapter's getView is
        // not called on every frame.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            pinnedPosition = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        int height = pinnedView.getMeasuredHeight();
        int offset = 0;
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (isPinned(adapter, first + i)) {
                // Example: with header height 40 and the next header's top at 25, the offset is
                // -15, which pushes the pinned header up by 15; a next header at 40 or lower gives
                // 0.
                offset = Math.min(0, getChildAt(i).getTop() - height);
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // The shadow is an 8-pixel strip directly under the header.
            shadow.setBounds(0, height, width, height + 8);
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
