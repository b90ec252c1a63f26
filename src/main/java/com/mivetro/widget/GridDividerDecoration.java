/*
 * Spaces and draws dividers between the items of a RecyclerView grid. getItemOffsets gives each
 * item a bottom gap of dividerHeight, or five times that for every third group of three positions.
 * Items in the last row get no bottom gap. onDraw paints the theme's list divider under and to the
 * right of each visible child. The last-row and last-column checks apply only when the layout
 * manager is a GridLayoutManager.
 */
package com.mivetro.widget;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：多列的项目分隔样式
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Looks up the theme's android:listDivider; its intrinsic width and height set the drawn
     * divider bounds.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int dividerWidth;
    private int dividerHeight;
    private int dividerColor;
    private Drawable divider;

    public GridDividerDecoration(int dividerWidth, int dividerHeight, int dividerColor, Activity context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
    }

    private int getSpanCount(RecyclerView recyclerView) {
        // Stays -1 when the layout manager is not a grid, and the row and column checks then
        // return false.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if ((layoutManager instanceof GridLayoutManager)) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Drops the last row, partial or full, from the count; with 10 items and 3 columns the count becomes 9,
     * so positions 9 and up are the last row.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        boolean result = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if ((layoutManager instanceof GridLayoutManager)) {
            int remainder = childCount % spanCount;
            // With 9 items and 3 columns the remainder is 0, so a whole row is removed: 9 - 3 = 6,
            // and positions 6 to 8 form the last row.
            childCount -= remainder == 0 ? spanCount : remainder;
            if (pos >= childCount) {
                // 如果是最后一行，则不需要绘制底部
                result = true;
            }
        }
        return result;
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip spans the child's width plus its horizontal margins and one divider width,
            // starting just below the bottom margin, so it also covers the corner where a vertical
            // divider meets it.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts past the child's right margin and runs the child's full
            // height, including its vertical margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int spanCount = getSpanCount(parent);
        int itemPosition = parent.getChildLayoutPosition(view);  //每个的position
        // Groups positions by three regardless of span count. Position 7 gives 7 / 3 + 1 = 3, and
        // 3 % 3 == 0, so positions 6 to 8, 15 to 17 and so on get five times the gap.
        int Column = (itemPosition / 3) + 1;
        if (Column % 3 == 0) {
            outRect.bottom = dividerHeight * 5;
        } else {
            outRect.bottom = dividerHeight;
        }
        // The last-row check clears even the enlarged gap. The last-column branch runs only for
        // items outside the last row.
        int childCount = parent.getAdapter().getItemCount();
        //如果是最后一行，则不需要绘制底部,即不加底部的间距
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            outRect.bottom = 0;
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            //如果是最后一列，则不需要绘制右边分隔线
            outRect.right = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs before the children are drawn, so the dividers sit beneath the items.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Determines whether this is the last column of the Grid
     *
     * @param parent           绘制分割线的RecyclerView
     * @param pos              当的item位置
     * @param spanCount        总的列数
     * @param childCount       总的item的个数
     * @return 是否是最后一列
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if ((layoutManager instanceof GridLayoutManager)) {
            // Example: position 5 with 3 columns gives (5 + 1) % 3 == 0, so it ends a row.
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        }
        return false;
    }
}
