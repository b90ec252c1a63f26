/*
 * Finds the required web view in the fragment's layout, casts it into the webView field, and sets
 * that field back to null on unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class OfflineBookFragment$$ViewBinder<T extends OfflineBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_offline_book_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.activity_offline_book_webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
