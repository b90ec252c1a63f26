/*
 * Binds a MainCategoryFragment's two grid views: bind finds each required view by id in the source
 * and casts it into the matching target field, and unbind sets both fields back to null.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class MainCategoryFragment$$ViewBinder<T extends MainCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_category_hot_GridView, "field 'categoryHot_GridView'");
    target.categoryHot_GridView = finder.castView(view, R.id.activity_category_hot_GridView, "field 'categoryHot_GridView'");
    view = finder.findRequiredView(source, R.id.activity_category_other_GridView, "field 'categoryOther_GridView'");
    target.categoryOther_GridView = finder.castView(view, R.id.activity_category_other_GridView, "field 'categoryOther_GridView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's hold on views from a destroyed layout.
    target.categoryHot_GridView = null;
    target.categoryOther_GridView = null;
  }
}
