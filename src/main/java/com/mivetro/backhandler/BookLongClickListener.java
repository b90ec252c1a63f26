/*
 * Handles long presses on an expandable list of books: it finds the pressed group or child and
 * offers a delete popup menu for it. The flat row position is turned into a packed position, whose
 * type decides which adapter entry is taken; a child also carries its group as parentBook. The
 * entries and this listener go to DeleteMenuListener, which later reads context, bookcaseId, books
 * and listView from here. upDataSearchScope builds the scope list that the delete request sends.
 */
package com.mivetro.backhandler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.model.UpdateSearchScope;
import com.mivetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BookLongClickListener implements AdapterView.OnItemLongClickListener {

    Context context;
    ExpandableListView listView;
    String bookcaseId;
    List<MyBook> books;

    /**
     * When false, a long press on a group row returns false before any menu is shown, so the press
     * is left unhandled.
     */
    private boolean groupDeletable = true;

    public BookLongClickListener(Context context, String bookcaseId, ExpandableListView listView,
                                 List<MyBook> books, boolean groupDeletable) {
        this.context = context;
        this.bookcaseId = bookcaseId;
        this.listView = listView;
        this.books = books;
        this.groupDeletable = groupDeletable;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts visible rows. getExpandableListPosition maps it to the packed
        // group/child form that the following calls decode.
        long packedPosition = listView.getExpandableListPosition(position);

        int itemType = ExpandableListView.getPackedPositionType(
                packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(
                packedPosition);

        MyBook book = null;
        MyBook parentBook = null;
        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            int childPosition = ExpandableListView.getPackedPositionChild(
                    packedPosition);
            book = (MyBook) listView.getExpandableListAdapter().getChild(
                    groupPosition, childPosition);
            parentBook = (MyBook) listView.getExpandableListAdapter().getGroup(groupPosition);
        } else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            // 判断组书籍是否可以删除
            if (!groupDeletable) {
                return false;
            }

            book = (MyBook) listView.getExpandableListAdapter().getGroup(groupPosition);
        }

        // parentBook is set only for child rows. DeleteMenuListener uses it to choose what to
        // send, and DeleteResponseListener uses it to choose where to remove the entry from.
        CommonUtils.showPopupMenu((Activity) context, view, R.menu.menu_delete,
                new DeleteMenuListener(this, book, parentBook));

        return true;
    }

    /**
     * Returns a list with exactly one scope holding categoryId and, only when bookId is non-null,
     * bookId. For example, ("c1", null) gives one scope with category c1 and no book id.
     */
    public List<UpdateSearchScope> upDataSearchScope(String categoryId, String bookId) {
        UpdateSearchScope updateSearchScope = new UpdateSearchScope();
        if (bookId != null) {
            updateSearchScope.setBookId(bookId);
        }
        updateSearchScope.setCategoryId(categoryId);
        List<UpdateSearchScope> upDateScopes = new ArrayList<UpdateSearchScope>();
        upDateScopes.add(updateSearchScope);
        return upDateScopes;
    }

}
