/*
 * Connects the item popup menu's four entries to methods of ItemFragment.Binder. Each entry is
 * looked up by id in source and given a click listener that calls the target. Nothing is stored on
 * the target, so bind can run again without leaving stale references.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the item popup menu's entries to ItemFragment.Binder (bound against the activity on the
 * popup's first opening).
 */
public class ItemFragment$Binder$$ViewBinder<T extends ItemFragment.Binder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // any entry makes bind fail.
    view = finder.findRequiredView(source, R.id.pop_item_add_knowledge, "method 'addKnowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addKnowledge();
      }
    });
    view = finder.findRequiredView(source, R.id.pop_item_add_to_favorites, "method 'saveToFavorites'");
    view.setOnClickListener(new SaveToFavoritesClickListener(this, target));
    view = finder.findRequiredView(source, R.id.pop_item_show_about_book, "method 'showAboutBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAboutBook();
      }
    });
    view = finder.findRequiredView(source, R.id.pop_item_mandatory, "method 'showMandatoryItems'");
    view.setOnClickListener(new ShowMandatoryItemsClickListener(this, target));
  }

  /**
   * Left empty because bind puts listeners only on the views and sets no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
