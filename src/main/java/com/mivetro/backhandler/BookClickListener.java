/*
 * Opens the chapter screen for a tapped leaf book in an expandable list and records a ReadBook
 * statistic. The tapped entry is read from the list's own adapter at the group and child position.
 * Only list type 0, and only entries with no children, start ChaptersActivity, with the book's id,
 * name and flags as extras.
 */
package com.mivetro.backhandler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.mivetro.ChaptersActivity;
import com.mivetro.model.MyBook;
import com.mivetro.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class BookClickListener implements ExpandableListView.OnChildClickListener {

    private Activity activity;
    private ExpandableListView listView;
    private int listType; // 0: Book

    public BookClickListener(Activity activity, ExpandableListView listView, int type) {
        this.activity = activity;
        this.listView = listView;
        listType = type;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition,
                                final int childPosition, long id) {
        // The entry comes from listView's adapter, not from parent, so the two must show the same
        // data. A null child falls through with nothing started.
        MyBook book = (MyBook) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);

        if (book != null && listType == 0 &&
                (book.getChildren() == null || book.getChildren().size() == 0)) {
            String bookId = book.getId();
            Intent intent = new Intent(activity, ChaptersActivity.class);
            intent.putExtra("bookid", bookId);
            intent.putExtra("bookname", book.getText());
            intent.putExtra("needFinish", false);
            // Books of type 2 add bookType 1. Any other type sends no bookType extra at all.
            if (book.getType() == 2) {
                intent.putExtra("bookType", 1);
            }
            activity.startActivity(intent);

            Map<String, String> params = new HashMap<>();
            params.put("bookName", book.getText());
            AppUtils.addStatistics("ReadBook", params);
        }
        // Returns true for every child tap, including ignored ones such as group-like entries, so
        // the click is always reported as handled.
        return true;
    }
}
