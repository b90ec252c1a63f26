/*
 * Opens a delete popup menu on a long-pressed download row. It hands itself to
 * DeleteMenuItemListener, which reads back the adapter, overview and group index through these
 * package-private fields when the menu item is chosen.
 */
package com.mivetro.adapter2;

import android.view.View;

import com.mivetro.R;
import com.mivetro.model.Overview;
import com.mivetro.util.CommonUtils;

class ItemLongClickListener implements View.OnLongClickListener {

    final DownloadAdapter adapter;
    final Overview overview;
    final int groupPosition;

    ItemLongClickListener(DownloadAdapter adapter, Overview overview, int groupPosition) {
        this.adapter = adapter;
        this.overview = overview;
        this.groupPosition = groupPosition;
    }

    @Override
    public boolean onLongClick(View v) {
        CommonUtils.showPopupMenu(adapter.activity
                , v
                , R.menu.menu_delete
                , new DeleteMenuItemListener(this));
        // Consumed, so releasing the long press does not also click the row.
        return true;
    }

}
