/*
 * Forwards a click on the download view to the fragment's downloadBook method. The debouncing base
 * class ignores taps that arrive before clicks are re-enabled.
 */
package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadBookClickListener extends DebouncingOnClickListener {
  private final ItemFragment$$ViewBinder viewBinder;
  private final ItemFragment target;

  DownloadBookClickListener(ItemFragment$$ViewBinder viewBinder, ItemFragment target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.downloadBook();
  }
}
