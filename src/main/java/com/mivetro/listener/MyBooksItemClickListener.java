/*
 * Child-click handler for an expandable list of MyBook entries. In type 0 mode, clicking a child
 * that has no children of its own opens ChaptersActivity for that book. It also records a ReadBook
 * statistic with the book name. Other clicks open nothing, but they are still reported as handled.
 */
package com.mivetro.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.mivetro.ChaptersActivity;
import com.mivetro.model.MyBook;
import com.mivetro.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyBooksItemClickListener implements ExpandableListView.OnChildClickListener {
    private Activity activity;
    private ExpandableListView expandableListView;
    private int type;

    public MyBooksItemClickListener(Activity activity, ExpandableListView expandableListView, int type) {

        this.activity = activity;
        this.expandableListView = expandableListView;
        this.type = type;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child is looked up through the adapter of the list passed to the constructor, not
        // through the parent argument.
        MyBook child = (MyBook) expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (child != null) {
            if (type == 0 ) {
                // A null or empty child list marks a leaf book; entries with children open nothing
                // here.
                if(child.getChildren() == null || child.getChildren().size() == 0){
                    String bookId = child.getId();
                    //跳转到章节列表页面
                    Intent it = new Intent(activity, ChaptersActivity.class);
                    it.putExtra("bookid", bookId);
                    it.putExtra("bookname", child.getText()) ;
                    it.putExtra("needFinish", false);
                    // Only entries of type 2 get bookType 1; other entries carry no bookType
                    // extra.
                    if(child.getType()==2){
                        it.putExtra("bookType", 1);
                    }
                    activity.startActivity(it);

                    //添加统计事件
                    Map<String, String> m = new HashMap<String, String>();
                    m.put("bookName", child.getText());
                    Utils.addStatistics("ReadBook", m);
                }
            }
        }
        // Returning true marks every child click as consumed, including clicks that opened
        // nothing.
        return true;
    }
}
