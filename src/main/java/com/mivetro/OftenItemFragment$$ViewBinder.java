/*
 * Binds OftenItemFragment's menu view and list view from the inflated layout, with the finder
 * failing if either id is absent, and clears both fields on unbind so the fragment drops its view
 * references.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class OftenItemFragment$$ViewBinder<T extends OftenItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.often_item_MenuView, "field 'item_MenuView'");
    target.item_MenuView = finder.castView(view, R.id.often_item_MenuView, "field 'item_MenuView'");
    view = finder.findRequiredView(source, R.id.often_item_ListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.often_item_ListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.item_MenuView = null;
    target.mListView = null;
  }
}
