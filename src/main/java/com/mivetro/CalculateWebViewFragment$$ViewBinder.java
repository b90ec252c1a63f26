/*
 * Connects CalculateWebViewFragment's mWebView field to the layout view small_calculate_WebView on
 * bind and clears it on unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class CalculateWebViewFragment$$ViewBinder<T extends CalculateWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView throw, so mWebView is never bound to null.
    view = finder.findRequiredView(source, R.id.small_calculate_WebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.small_calculate_WebView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
