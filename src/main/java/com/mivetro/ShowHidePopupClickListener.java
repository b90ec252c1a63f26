/*
 * Forwards a click on the popup button to the fragment's showHidePopup method. The debouncing base
 * class ignores taps that arrive before clicks are re-enabled.
 */
package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowHidePopupClickListener extends DebouncingOnClickListener {
  private final ItemFragment$$ViewBinder viewBinder;
  private final ItemFragment target;

  ShowHidePopupClickListener(ItemFragment$$ViewBinder viewBinder, ItemFragment target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.showHidePopup();
  }
}
