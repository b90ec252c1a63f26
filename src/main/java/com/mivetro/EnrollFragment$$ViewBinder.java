/*
 * Binds an EnrollFragment's web view and submit button from its layout and routes submit clicks to
 * enroll(); unbind sets both fields to null.
 */
package com.mivetro;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EnrollFragment$$ViewBinder<T extends EnrollFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_enroll_webview, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.activity_enroll_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.activity_enroll_submit, "field 'submitBtn' and method 'enroll'");
    target.submitBtn = (Button) finder.castView(view, R.id.activity_enroll_submit, "field 'submitBtn'");
    // Uses ButterKnife's debouncing listener, which drops further clicks until the first one has
    // been handled, so one burst of taps calls enroll() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.enroll();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.submitBtn = null;
  }
}
