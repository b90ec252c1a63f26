/*
 * Forwards a click on the read-book entry to the fragment's readBook method. The debouncing base
 * class ignores taps that arrive before clicks are re-enabled.
 */
package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReadBookClickListener extends DebouncingOnClickListener {
  private final ItemFragment$$ViewBinder viewBinder;
  private final ItemFragment target;

  ReadBookClickListener(ItemFragment$$ViewBinder viewBinder, ItemFragment target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.readBook();
  }
}
