/*
 * Wires a BookMarkFragment's three view fields through ButterKnife's Finder, and clears them again
 * on unbind.
 */
package com.mivetro;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivetro.widget.PinnedSectionListView;

public class BookMarkFragment$$ViewBinder<T extends com.mivetro.BookMarkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found in source by its id, then cast to the field's type; the quoted
   * field names are the descriptions the Finder is given for these lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_chapters_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.activity_chapters_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.book_mark_ListView, "field 'bookMark_ListView'");
    target.bookMark_ListView = finder.castView(view, R.id.book_mark_ListView, "field 'bookMark_ListView'");
    view = finder.findRequiredView(source, R.id.book_mark_backgroundText, "field 'background_TextView'");
    target.background_TextView = finder.castView(view, R.id.book_mark_backgroundText, "field 'background_TextView'");
  }

  /**
   * Clears the same three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.bookMark_ListView = null;
    target.background_TextView = null;
  }
}
