/*
 * Copies three views from the inflated layout into AtMeFragment's package-private fields and
 * clears them again. bind looks up each view by id with findRequiredView, casts it to the field's
 * type with castView, and puts the quoted field name in the failure message.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class AtMeFragment$$ViewBinder<T extends com.mivetro.AtMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.note_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btn_one, "field 'me_button'");
    target.me_button = finder.castView(view, R.id.btn_one, "field 'me_button'");
    view = finder.findRequiredView(source, R.id.btn_two, "field 'you_button'");
    target.you_button = finder.castView(view, R.id.btn_two, "field 'you_button'");
  }

  /**
   * Nulls the same three fields that bind set, so the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.me_button = null;
    target.you_button = null;
  }
}
