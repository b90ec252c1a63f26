/*
 * Positive-button handler for the favorite dialog. When both ids on the task are non-null, it asks
 * RemoteApi to add the item to favorites. It then dismisses the dialog whether or not a request
 * was sent.
 */
package com.mivetro.jsbridge;

import android.content.DialogInterface;

import com.mivetro.api.RemoteApi;

class FavoriteConfirmListener implements DialogInterface.OnClickListener {
    final FavoriteDialogTask task;

    FavoriteConfirmListener(final FavoriteDialogTask task) {
    	this.task = task;
    }

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (task.bookId != null && task.itemId != null) {
			RemoteApi.getInstance().addToFavorites(task.bridge.activity3, task.bookId, task.itemId,
					new FavoriteResponseListener(this),
					new FavoriteErrorListener(this));
		}
		dialogInterface.dismiss();
	}
}
