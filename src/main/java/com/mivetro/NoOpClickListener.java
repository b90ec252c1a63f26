/*
 * Dialog button handler with an empty onClick, so pressing the button leaves only the dialog's own
 * dismissal.
 */
package com.mivetro;

import android.content.DialogInterface;

/**
 * Do nothing listener
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    
    final ItemFragment itemFragment;
    
    NoOpClickListener(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
