/*
 * Binds JobListFragment's job_ListView field to the view with id job_ListView found in source.
 * findRequiredView fails the bind when that view is absent. unbind nulls the field again.
 */
package com.mivetro;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class JobListFragment$$ViewBinder<T extends JobListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_ListView, "field 'job_ListView'");
    target.job_ListView = finder.castView(view, R.id.job_ListView, "field 'job_ListView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the view reference when the fragment's views go away.
    target.job_ListView = null;
  }
}
