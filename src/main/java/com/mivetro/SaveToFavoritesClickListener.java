/*
 * Forwards a click to the saveToFavorites method of the fragment's nested Binder, not to the
 * fragment itself. The debouncing base class ignores taps that arrive before clicks are
 * re-enabled.
 */
package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveToFavoritesClickListener extends DebouncingOnClickListener {
  private final ItemFragment$Binder$$ViewBinder viewBinder;
  private final ItemFragment.Binder target;

  SaveToFavoritesClickListener(ItemFragment$Binder$$ViewBinder viewBinder, ItemFragment.Binder target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.saveToFavorites();
  }
}
