/*
 * Finds each of the four views of BookSearchFragment by id in the given source, casts it and
 * stores it in the matching fragment field, and wires the clear icon's click to clearSearch.
 * unbind then nulls the same fields. findRequiredView fails with the quoted field description when
 * an id is absent from the layout.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BookSearchFragment$$ViewBinder<T extends com.mivetro.BookSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_booksearch_filter, "field 'filterText'");
    target.filterText = finder.castView(view, R.id.activity_booksearch_filter, "field 'filterText'");
    view = finder.findRequiredView(source, R.id.book_search_name_clear_ImageView, "field 'clear_ImageView' and method 'clearSearch'");
    target.clear_ImageView = finder.castView(view, R.id.book_search_name_clear_ImageView, "field 'clear_ImageView'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a quick
    // double tap calls clearSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_booksearch_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.activity_booksearch_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.book_search_null_Linear, "field 'bookSearchNull_Linear'");
    target.bookSearchNull_Linear = finder.castView(view, R.id.book_search_null_Linear, "field 'bookSearchNull_Linear'");
  }

  /**
   * Only the fields are released; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.filterText = null;
    target.clear_ImageView = null;
    target.mList = null;
    target.bookSearchNull_Linear = null;
  }
}
