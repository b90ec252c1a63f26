/*
 * Builds the row view for one book node in a tree list. It inflates the group layout, hides its
 * checkbox and shows the node text. It then picks an icon from the node's level, children and book
 * type, sets an expand arrow and indents the row by level. The row is built once per holder and
 * kept in cachedView.
 */
package com.mivetro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.util.AppUtils;

/**
 * 图书目录构造器
 */
public class BookNodeViewFactory extends TreeNode.BaseNodeViewHolder<MyBook> {
    public BookNodeViewFactory(Context context) {
        super(context);
    }

    /**
     * Holds the row built on the first createNodeView call; later calls return it unchanged, so
     * the icon, arrow and padding stay as first set.
     */
    private View cachedView;

    @Override
    public View createNodeView(TreeNode node, MyBook value) {
        if (cachedView != null) return cachedView;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.group,null,false);

        View checkbox = view.findViewById(R.id.group_cb);
        if(null != checkbox){
            checkbox.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.group)).setText(value.getText());

        ImageView groupImage = (ImageView) view.findViewById(R.id.group_image);
        if (groupImage != null) {
            // Level 2 uses level2 when the node has children. A childless level 2 node and every
            // level 3 node use atlas for type 2 and book otherwise. Levels other than 1 to 3 keep
            // the layout's own image.
            switch (node.getLevel()) {
                case 1:
                    groupImage.setImageResource(R.drawable.level1);
                    break;
                case 2:
                    if (node.getChildren().size()>0) {
                        groupImage.setImageResource(R.drawable.level2);
                    } else if(value.getType() == 2){
                        groupImage.setImageResource(R.drawable.atlas);
                    }else{
                        groupImage.setImageResource(R.drawable.book);
                    }
                    break;
                case 3:
                    //是叶子节点
                    if(value.getType() == 2){
                        groupImage.setImageResource(R.drawable.atlas);
                    }else{
                        groupImage.setImageResource(R.drawable.book);
                    }
                    break;
                default:
                    break;
            }
        }

        ImageView arrow = ((ImageView) view.findViewById(R.id.group_icon));
        if (arrow != null) {
            // A childless node hides the arrow; any other node shows the expanded or collapsed
            // image for its state at build time.
            if (node.getChildren().size() == 0) {
                arrow.setVisibility(View.GONE);
            } else if (node.isExpanded()) {
                arrow.setImageResource(R.drawable.expanded);
            } else {
                arrow.setImageResource(R.drawable.collapse);
            }
        }
        cachedView = view;
        // 设置节点缩进
        int leftIndent = (node.getLevel() - 1) * 10;
        // Indent is 10 dp per level below the first: level 3 gives (3 - 1) * 10 = 20 dp of left
        // padding and level 1 none. The right padding is 20 dp, and top and bottom are 15 raw
        // pixels.
        cachedView.setPadding(AppUtils.dp2px(context,leftIndent), 15,  AppUtils.dp2px(context,20.0F), 15);
        return cachedView;
    }
}
