/*
 * Provides shared row binding for the expandable book lists. Subclasses call bindGroupRow, either
 * directly or through bindGroupRowByType, which picks the left icon from the book type, to fill a
 * row from the group layout. They call setIndentPadding to indent nested levels. When a row has
 * the right-hand icon view, it shows either an open/closed indicator or the download button
 * depending on one flag. The checkbox view is hidden whenever the layout has one.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.util.AppUtils;

/**
 * 我的书中BookExpandableAdapter的顶级的Adapter，它继承BaseExpandableListAdapter，并添加了公用的bindGroupRow，bindGroupRowByType和setIndentPadding方法。
 *
 */
public abstract class BookExpandableAdapter extends BaseExpandableListAdapter {

    protected void bindGroupRowByType(View convertView, MyBook book,
                                      boolean isExpanded, boolean downloadEnable) {
        // Type 2 gets the atlas icon. Every other type, including unknown ones, falls back to the
        // chapter icon.
        int defaultImageId = book.getType() == 2 ? R.drawable.atlas
                : R.drawable.item_chapter_icon;
        bindGroupRow(convertView, book, isExpanded, downloadEnable,
                defaultImageId);
    }

    /**
     * 设置统一的paddingLeft
     *
     * @param level 缩进层级
     */
    protected void setIndentPadding(Context context, View v, int level) {
        // Left padding grows by 20dp for each level past the first: level 1 gives 0dp, level 2
        // gives 20dp and level 3 gives 40dp. The vertical 15 values are passed as raw pixels, not
        // converted from dp.
        v.setPadding(AppUtils.dp2px(context, (level - 1) * 20), 15,
                AppUtils.dp2px(context, 20.0F), 15);
    }

    /**
     * 设置分组的view
     *
     * @param showActionLayout 是否显示右侧的展开图标，否则显示下载按钮
     * @param defaultImageId 左侧的图标源ID
     */
    protected void bindGroupRow(View contentView, MyBook book,
                                boolean groupExpand, boolean showActionLayout, int defaultImageId) {
        // 去掉复选框布局
        View checkboxView = contentView.findViewById(R.id.group_cb);
        if (checkboxView != null) {
            checkboxView.setVisibility(View.GONE);
        }
        // 显示标题
        TextView groupTv = (TextView) contentView.findViewById(R.id.group);
        groupTv.setText(book.getText());

        ImageView leftIconView = (ImageView) contentView
                .findViewById(R.id.group_image);
        Button actionDownloadBtn = (Button) contentView
                .findViewById(R.id.mybook_download_ImageView);
        if (leftIconView != null) {
            leftIconView.setImageResource(defaultImageId);
        }
        // 右边的操作图标
        ImageView groupIconView = (ImageView) contentView
                .findViewById(R.id.group_icon);
        // The download button is toggled only inside this check and is not null-checked itself. A
        // layout that has the right icon must therefore also contain the download button.
        if (groupIconView != null) {
            if (showActionLayout) {
                // 显示右侧图标
                actionDownloadBtn.setVisibility(View.GONE);
                groupIconView.setVisibility(View.VISIBLE);
                if (groupExpand) {
                    groupIconView.setImageResource(R.drawable.mybook_open);
                } else {
                    groupIconView.setImageResource(R.drawable.mybook_close);
                }
            } else {
                actionDownloadBtn.setVisibility(View.VISIBLE);
                groupIconView.setVisibility(View.GONE);
            }
        }
    }
}
