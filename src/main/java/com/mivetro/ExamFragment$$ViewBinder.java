/*
 * Binds ExamFragment's views and click handlers after inflation. bind finds each id as a required
 * view and stores the web view and item layout in the fragment's fields. It also attaches
 * debouncing click listeners that call examItem, lastPaper, nextPaper and openAnswer. unbind
 * clears only the two stored fields, and the listeners stay on their views.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.YTYMWebView;

public class ExamFragment$$ViewBinder<T extends ExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exam_WebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.exam_WebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.exam_item_Linear, "field 'item_Linear' and method 'examItem'");
    target.item_Linear = finder.castView(view, R.id.exam_item_Linear, "field 'item_Linear'");
    // The item layout is both a stored field and a click target, so the same view gets a field
    // assignment and a listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.examItem();
      }
    });
    // The previous, next and answer controls only receive listeners and are never stored, so the
    // fragment keeps no reference to them.
    view = finder.findRequiredView(source, R.id.exam_last_ImageView, "method 'lastPaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lastPaper();
      }
    });
    view = finder.findRequiredView(source, R.id.exam_next_ImageView, "method 'nextPaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPaper();
      }
    });
    view = finder.findRequiredView(source, R.id.exam_answer_Linear, "method 'openAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAnswer();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.item_Linear = null;
  }
}
