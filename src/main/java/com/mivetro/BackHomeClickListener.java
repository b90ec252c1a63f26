/*
 * Forwards a click on the back-home view to the fragment's backHome method. The butterknife
 * debouncing base class drops repeat taps that arrive before clicks are re-enabled.
 */
package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackHomeClickListener extends DebouncingOnClickListener {
  private final ItemFragment$$ViewBinder viewBinder;
  private final ItemFragment target;

  BackHomeClickListener(ItemFragment$$ViewBinder viewBinder, ItemFragment target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.backHome();
  }
}
