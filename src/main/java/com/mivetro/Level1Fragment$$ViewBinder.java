/*
 * Sets Level1Fragment's recyclerView field from the level_RecyclerView view in source and clears
 * it again on unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds Level1Fragment's category grid (what ButterKnife's processor generates for its @Bind field).
 */
public class Level1Fragment$$ViewBinder<T extends Level1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.level_RecyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.level_RecyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the old view tree be released; the field stays null until the
    // next bind.
    target.recyclerView = null;
  }
}
