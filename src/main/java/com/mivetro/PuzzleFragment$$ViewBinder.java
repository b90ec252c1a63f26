/*
 * Binds the puzzle fragment's web view field to the layout view with id activity_puzzle_webview
 * when bound, and sets the field back to null when unbound.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PuzzleFragment$$ViewBinder<T extends PuzzleFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_puzzle_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.activity_puzzle_webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
