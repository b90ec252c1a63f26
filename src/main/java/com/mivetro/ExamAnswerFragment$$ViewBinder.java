/*
 * Wires the web view from the inflated layout into an ExamAnswerFragment. bind looks it up by id
 * as a required view and stores it, and unbind clears the field.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

import com.mivetro.widget.YTYMWebView;

public class ExamAnswerFragment$$ViewBinder<T extends ExamAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exam_answer_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.exam_answer_webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
