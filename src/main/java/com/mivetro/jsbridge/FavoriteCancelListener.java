/*
 * Negative-button handler for the favorite dialog: it only dismisses the dialog and sends no
 * request.
 */
package com.mivetro.jsbridge;

import android.content.DialogInterface;

class FavoriteCancelListener implements DialogInterface.OnClickListener {
    final FavoriteDialogTask task;

    FavoriteCancelListener(final FavoriteDialogTask task) {
    	this.task = task;
    }

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
