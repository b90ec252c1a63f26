/*
 * Wires the expandable list from the inflated layout into an ExamCategoryListFragment. bind finds
 * it by id as a required view and assigns mListView, and unbind sets the field back to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

public class ExamCategoryListFragment$$ViewBinder<T extends ExamCategoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exam_category_ExpandableListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.exam_category_ExpandableListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
