/*
 * Runnable posted to the web view that builds and shows the favorite confirm/cancel dialog on the
 * bridge's activity. It carries the bridge, book id and item id, which both button listeners read
 * back through the task.
 */
package com.mivetro.jsbridge;

import android.app.AlertDialog;

class FavoriteDialogTask implements Runnable {
    final String bookId;
    final String itemId;
    final WebJsBridge bridge;

    FavoriteDialogTask(final WebJsBridge bridge, final String bookId, final String itemId) {
	    this.bridge = bridge;
    	this.bookId = bookId;
    	this.itemId = itemId;
    }

	@Override
	public void run() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(bridge.activity3);
		dialogBuilder.setTitle("添加到收藏?");
		dialogBuilder.setPositiveButton("确定", new FavoriteConfirmListener(this));
		dialogBuilder.setNegativeButton("取消", new FavoriteCancelListener(this));
		dialogBuilder.create().show();
	}
}
