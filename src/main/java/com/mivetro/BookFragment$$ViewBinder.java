/*
 * Binds the views of a BookFragment's layout to its fields and wires click listeners that call its
 * handler methods. bind looks up each view by id in the source, casts and stores the four views
 * the fragment keeps as fields, and attaches debounced listeners to five views. unbind is the
 * matching teardown: it only nulls the four stored fields.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class BookFragment$$ViewBinder<T extends com.mivetro.BookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing; the quoted description names the field or
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.activity_book_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.activity_book_webview, "field 'webView'");
    // The mandatory button view is both a stored field and a click target, so one lookup feeds the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.activity_book_btnMandatory, "field 'mandatory_Linear' and method 'showMandatoryItems'");
    target.mandatory_Linear = finder.castView(view, R.id.activity_book_btnMandatory, "field 'mandatory_Linear'");
    // Butter Knife's debouncing listener filters rapid repeat taps before forwarding the click to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showMandatoryItems();
      }
    });
    view = finder.findRequiredView(source, R.id.book_mandat_Button, "field 'mandatory_TextView'");
    target.mandatory_TextView = finder.castView(view, R.id.book_mandat_Button, "field 'mandatory_TextView'");
    view = finder.findRequiredView(source, R.id.book_mandat_ImageView, "field 'mandatory_ImageView'");
    target.mandatory_ImageView = finder.castView(view, R.id.book_mandat_ImageView, "field 'mandatory_ImageView'");
    // Views bound only to a method are not kept in fields, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.activity_book_btnDir, "method 'showChapters'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showChapters();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_book_btnAddBook, "method 'addToMyBooks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addToMyBooks();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_book_bookmark, "method 'recordBookmark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.recordBookmark();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_book_download, "method 'downLoadBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.downLoadBook();
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.mandatory_Linear = null;
    target.mandatory_TextView = null;
    target.mandatory_ImageView = null;
  }
}
