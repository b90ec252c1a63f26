/*
 * Handles the delete choice in a download row's popup menu, using the adapter, overview and group
 * index held by the ItemLongClickListener that opened it. The book is removed from the book
 * database, from its bookmarks and from its download folder. It is then removed from the adapter's
 * category data, and the list refreshes.
 */
package com.mivetro.adapter2;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.mivetro.db2.AppDatabase;
import com.mivetro.db2.BookDatabase;
import com.mivetro.util.AppUtils;

class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final ItemLongClickListener listener;

    DeleteMenuItemListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        BookDatabase.getInstance().deleteBookFromDB(listener.overview.getId());
        try {
            // Any failure while deleting bookmarks is only logged, so the folder and list cleanup
            // below still runs.
            AppDatabase.getInstance().deleteBookMark(listener.overview.getId());
        } catch (Throwable e) {
            AppUtils.logEMessage("" + e);
        }
        listener.adapter.deleteFile(listener.overview.getId());
        if (listener.groupPosition < listener.adapter.categories.size()) {
            listener.adapter.categories.get(listener.groupPosition).getOverviews().remove(listener.overview);
            // A category left with no overviews is removed too, so no empty group header stays in
            // the list.
            if (listener.adapter.categories.get(listener.groupPosition).getOverviews() == null
                    || listener.adapter.categories.get(listener.groupPosition).getOverviews().size() == 0) {
                listener.adapter.categories.remove(listener.groupPosition);
            }
        } else {
            if (listener.adapter.activity != null) {
                Toast.makeText(listener.adapter.activity, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
        listener.adapter.notifyDataSetChanged();
        // Returns false, which reports the menu click as not handled.
        return false;
    }
}
