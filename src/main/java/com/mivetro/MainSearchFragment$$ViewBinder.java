/*
 * Binds the search bar of a MainSearchFragment: the required view gets a debounced click listener
 * that calls the target's search method, and unbind has nothing to clear because no field holds
 * the view.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainSearchFragment$$ViewBinder<T extends MainSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_main_searchbar, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
