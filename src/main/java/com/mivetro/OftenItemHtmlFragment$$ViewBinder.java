/*
 * Binds the fragment's web view field from the layout, with the finder failing if the id is
 * missing, and nulls the field on unbind so the fragment releases the view.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class OftenItemHtmlFragment$$ViewBinder<T extends OftenItemHtmlFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.often_item_WebView, "field 'item_WebView'");
    target.item_WebView = finder.castView(view, R.id.often_item_WebView, "field 'item_WebView'");
  }

  @Override public void unbind(T target) {
    target.item_WebView = null;
  }
}
