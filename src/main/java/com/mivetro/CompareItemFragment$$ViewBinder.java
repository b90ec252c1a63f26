/*
 * Butter Knife binder that finds the comparison list by its id in the given source, stores it in
 * the fragment's mListView field, and sets that field back to null on unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CompareItemFragment$$ViewBinder<T extends CompareItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.compare_item_ListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.compare_item_ListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
