/*
 * Binds the fragment's mGridView field to the view with id mandatory_book_GridView found in the
 * given source, and sets that field back to null when unbinding.
 */
package com.mivetro;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

public class MandatoryBookFragment$$ViewBinder<T extends MandatoryBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mandatory_book_GridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mandatory_book_GridView, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
