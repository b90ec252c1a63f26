/*
 * Assigns the fragment's mListView from the view with id single_book_ListView, reporting the field
 * name if that view is missing or of another type, and sets the field back to null on unbind.
 */
package com.mivetro;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchSingleBookFragment$$ViewBinder<T extends com.mivetro.SearchSingleBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (PullToRefreshListView) finder.castView(finder.findRequiredView(source, R.id.single_book_ListView, "field 'mListView'"), R.id.single_book_ListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
