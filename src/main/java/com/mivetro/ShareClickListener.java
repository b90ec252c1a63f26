/*
 * Plain click listener without debouncing that asks the fragment to share the current item, so
 * every tap reaches shareItem.
 */
package com.mivetro;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    
    final ItemFragment itemFragment;
    
    ShareClickListener(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }
    
    @Override
    public void onClick(View v) {
        itemFragment.shareItem();
    }
}
