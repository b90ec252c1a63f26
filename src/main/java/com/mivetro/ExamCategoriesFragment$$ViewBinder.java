/*
 * Binds an ExamCategoriesFragment's list view and progress bar from its layout. bind finds each
 * required view by id, casts it and stores it in the target's field, and unbind sets both fields
 * back to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class ExamCategoriesFragment$$ViewBinder<T extends ExamCategoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mProgressBar = null;
  }
}
