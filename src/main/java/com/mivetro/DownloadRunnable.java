/*
 * Runnable that starts an offline download of the fragment's current book, passing 0 as the second
 * argument.
 */
package com.mivetro;

class DownloadRunnable implements Runnable {
    
    final ItemFragment itemFragment;
    
    DownloadRunnable(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }
    
    @Override
    public void run() {
        itemFragment.downloadOffline(itemFragment.bookId, 0);
    }
}
