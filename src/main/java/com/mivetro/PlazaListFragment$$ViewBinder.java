/*
 * Wires a PlazaListFragment's view pager and its two tab buttons to views found by id in the
 * inflated layout, and clears those references on unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class PlazaListFragment$$ViewBinder<T extends PlazaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted text names the field in the failure message, and
    // castView converts the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.note_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.note_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btn_one, "field 'me_button'");
    target.me_button = finder.castView(view, R.id.btn_one, "field 'me_button'");
    view = finder.findRequiredView(source, R.id.btn_two, "field 'you_button'");
    target.you_button = finder.castView(view, R.id.btn_two, "field 'you_button'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.me_button = null;
    target.you_button = null;
  }
}
