/*
 * Connects a TipDetailFragment to its views. bind looks up the web view and the chapter-chain text
 * view into the fragment's fields, and attaches click listeners that call previousTip, relevance
 * and nextTip. unbind clears only the two fields; the click listeners stay on their views.
 */
package com.mivetro;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.YTYMWebView;

public class TipDetailFragment$$ViewBinder<T extends com.mivetro.TipDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is missing from the layout, so
    // all five looked-up views must exist.
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.activity_tipdetail_chapterchain, "field 'chainView'");
    target.chainView = finder.castView(view, R.id.activity_tipdetail_chapterchain, "field 'chainView'");
    view = finder.findRequiredView(source, R.id.activity_tipdetail_btnPrev, "method 'previousTip'");
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // one, so a quick double tap doesn't post two events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousTip();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_tipdetail_relevance, "method 'relevance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relevance();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_tipdetail_btnNext, "method 'nextTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTip();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.chainView = null;
  }
}
