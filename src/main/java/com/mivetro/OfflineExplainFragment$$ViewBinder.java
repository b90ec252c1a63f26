/*
 * Binds the chapter text view and the custom web view from the offline explain layout into an
 * OfflineExplainFragment, and nulls both on unbind. Each view is required, so ButterKnife throws
 * if the layout lacks either id or a view has the wrong type.
 */
package com.mivetro;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivetro.widget.YTYMWebView;

public class OfflineExplainFragment$$ViewBinder<T extends OfflineExplainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_offline_explain_chapter, "field 'chapter_TextView'");
    target.chapter_TextView = finder.castView(view, R.id.activity_offline_explain_chapter, "field 'chapter_TextView'");
    view = finder.findRequiredView(source, R.id.activity_offline_content_YTYMWebView, "field 'content_WebView'");
    target.content_WebView = finder.castView(view, R.id.activity_offline_content_YTYMWebView, "field 'content_WebView'");
  }

  @Override public void unbind(T target) {
    target.chapter_TextView = null;
    target.content_WebView = null;
  }
}
