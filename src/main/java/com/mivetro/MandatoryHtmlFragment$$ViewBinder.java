/*
 * Binds the HTML book fragment to its layout through ButterKnife's finder: the web view field is
 * looked up and cast, and four toolbar buttons get click listeners that call the fragment's
 * showChapters, addToMyBooks, recordBookmark and downLoadBook methods.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MandatoryHtmlFragment$$ViewBinder<T extends MandatoryHtmlFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for each lookup, because every button only needs its
    // listener attached.
    View view;
    view = finder.findRequiredView(source, R.id.mandatory_html_WebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.mandatory_html_WebView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.activity_book_btnDir, "method 'showChapters'");
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a
    // double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChapters();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_book_btnAddBook, "method 'addToMyBooks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToMyBooks();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_book_bookmark, "method 'recordBookmark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordBookmark();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_book_download, "method 'downLoadBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoadBook();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the web view field is cleared; the click listeners stay on the views and leave with the
    // layout.
    target.webView = null;
  }
}
