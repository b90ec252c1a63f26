/*
 * Connects AnswerFragment's web view and answer text view by id. bind fails if either view is
 * missing, and unbind sets both fields to null so late callbacks can tell the views are gone.
 */
package com.mivetro;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivetro.widget.YTYMWebView;

public class AnswerFragment$$ViewBinder<T extends com.mivetro.AnswerFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = (YTYMWebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    target.answer_TextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.answer_TextView, "field 'answer_TextView'"), R.id.answer_TextView, "field 'answer_TextView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.answer_TextView = null;
  }
}
