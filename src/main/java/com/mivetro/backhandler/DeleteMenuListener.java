/*
 * Runs when an item of the long-press popup is chosen and sends a removal request for the pressed
 * entry. It builds an UpdateSearchScope whose inner list names a category and, for a child leaf,
 * the book, then sets type 0. The endpoint depends on whether the owning BookLongClickListener has
 * a bookcaseId. The reply goes to a DeleteResponseListener that keeps this object, so it can reach
 * the item and its parent.
 */
package com.mivetro.backhandler;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.mivetro.BaseFragment;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.MyBook;
import com.mivetro.model.UpdateSearchScope;

class DeleteMenuListener implements PopupMenu.OnMenuItemClickListener {
    final BookLongClickListener longClickListener;
    final MyBook item;
    final MyBook parentBook;

    DeleteMenuListener(BookLongClickListener longClickListener, MyBook item, MyBook parentBook) {
        this.longClickListener = longClickListener;
        this.item = item;
        this.parentBook = parentBook;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        UpdateSearchScope removeBook;
        // An entry with children is sent as a category under its own id with no book id. That is
        // the same shape as a leaf with no parent.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            removeBook = new UpdateSearchScope();
            removeBook.setBookIdAndCategoryIdList(longClickListener.upDataSearchScope(item.getId(), null));
        } else {
            removeBook = new UpdateSearchScope();
            // A leaf without a parent is sent with its own id as the category and no book id.
            if (parentBook != null)
                removeBook.setBookIdAndCategoryIdList(longClickListener
                        .upDataSearchScope(parentBook.getId(), item.getId()));
            else
                removeBook.setBookIdAndCategoryIdList(longClickListener.upDataSearchScope(item.getId(), null));
        }

        // The response listener must hold this menu listener, because the removal after success
        // needs item, parentBook and the long-click listener's list fields.
        DeleteResponseListener responseListener = new DeleteResponseListener(this);
        removeBook.setType(0);
        // With a bookcase id the scope update targets that bookcase. Without one, the same scope
        // goes to updateMyBook. Both use BaseFragment's shared error listener.
        if (longClickListener.bookcaseId != null) {
            RemoteApi.getInstance().updateSearchScope(longClickListener.context, false,
                    longClickListener.bookcaseId, removeBook,
                    null, responseListener, BaseFragment.errorListener);
        } else {
            RemoteApi.getInstance().updateMyBook(longClickListener.context, false, removeBook,
                    null, responseListener, BaseFragment.errorListener);
        }
        return true;
    }
}
