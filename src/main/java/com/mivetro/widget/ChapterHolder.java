/*
 * Supplies the row view for a chapter node in a TreeNode tree. Each row shows the chapter name, an
 * indicator chosen from the node's expanded state and a left indent that grows with depth.
 * Chapters with no children are greyed and their indicator is hidden.
 */
package com.mivetro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.mivetro.R;
import com.mivetro.model.IChapter;
import com.mivetro.utils.Utils;

public class ChapterHolder extends TreeNode.BaseNodeViewHolder<IChapter> {

    /**
     * Once built, this view is returned on every later call, so the name, indicator and indent
     * reflect the first call only.
     */
    private View cachedView;

    /**
     * 构造方法
     * @param context：上下文对象
     */
    public ChapterHolder(Context context) {
        super(context);
    }

    /**
     * 描述：
     *
     * @param node：节点对象
     * @param value：值
     * @return：视图
     */
    @Override
    public View createNodeView(TreeNode node, IChapter value) {
        if (cachedView != null) {
            return cachedView;
        }

        View chapterGroup = LayoutInflater.from(context).inflate(R.layout.chapter_group, null, false);
        TextView title = (TextView) chapterGroup.findViewById(R.id.chapter_title);
        title.setText(value.getName());

        ImageView indicator = (ImageView) chapterGroup.findViewById(R.id.chapter_grp_indicator);
        if (node.isExpanded()) {
            indicator.setImageResource(R.drawable.chapter_collapse);
        } else {
            indicator.setImageResource(R.drawable.chapter_expanded);
        }

        if (value.getChildren() == null || value.getChildren().size() == 0) {
            title.setTextColor(context.getResources().getColor(R.color.gray));
            indicator.setVisibility(View.INVISIBLE);
        }

        cachedView = chapterGroup;

        // The indent is 20 dp per level: a node at level 2 gets 40 dp, which Utils.dp2px converts
        // to pixels.
        int level = node.getLevel();
        int paddingLeftDp = level * 20; // 计算当前节点的缩进距离
        int paddingLeftPx = Utils.dp2px(context, paddingLeftDp);
        cachedView.setPadding(paddingLeftPx, 0, 0, 0); // 设置左内边距
        return chapterGroup;
    }

}
