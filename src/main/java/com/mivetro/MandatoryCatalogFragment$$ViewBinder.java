/*
 * Binds the catalog fragment's bookTv and chapterList fields to the views with ids
 * activity_mandatory_name and activity_mandatory_list in the source. Each goes through a
 * required-view lookup and a cast, and unbind sets both fields to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MandatoryCatalogFragment$$ViewBinder<T extends MandatoryCatalogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_mandatory_name, "field 'bookTv'");
    target.bookTv = finder.castView(view, R.id.activity_mandatory_name, "field 'bookTv'");
    view = finder.findRequiredView(source, R.id.activity_mandatory_list, "field 'chapterList'");
    target.chapterList = finder.castView(view, R.id.activity_mandatory_list, "field 'chapterList'");
  }

  @Override public void unbind(T target) {
    target.bookTv = null;
    target.chapterList = null;
  }
}
