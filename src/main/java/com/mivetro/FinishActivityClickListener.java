/*
 * Dialog button handler that closes the whole hosting activity, not just the dialog, by calling
 * finish on the fragment's activity.
 */
package com.mivetro;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

    final ItemFragment itemFragment;

    FinishActivityClickListener(ItemFragment itemFragment) {
        this.itemFragment= itemFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichBtn) {
        itemFragment.getActivity().finish();
    }
}
