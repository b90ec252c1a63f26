/*
 * Binds the result fragment's list view, progress bar and empty-state text view by id. Each lookup
 * is required, so binding fails if the layout lacks one. All three fields are reset to null on
 * unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ResultFragment$$ViewBinder<T extends ResultFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty, "field 'emptyTextView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mProgressBar = null;
    target.emptyTextView = null;
  }
}
