/*
 * Connects FavoritesFragment's list and empty-state layout fields to their views by id when bind
 * runs, and clears both in unbind. findRequiredView fails if either id is missing from the source
 * hierarchy, so the layout must contain both views.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class FavoritesFragment$$ViewBinder<T extends FavoritesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favorite_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.favorite_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.favorites_LinearLayout, "field 'favorites_LinearLayout'");
    target.favorites_LinearLayout = finder.castView(view, R.id.favorites_LinearLayout, "field 'favorites_LinearLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.favorites_LinearLayout = null;
  }
}
