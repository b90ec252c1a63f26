/*
 * Fills a NoteMeFragment's text field and save button from the source by id, failing through the
 * finder with the field name if either view is missing. unbind sets both fields back to null.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class NoteMeFragment$$ViewBinder<T extends NoteMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_mefragment_edittext, "field 'editText'");
    target.editText = finder.castView(view, R.id.note_mefragment_edittext, "field 'editText'");
    view = finder.findRequiredView(source, R.id.note_mefragment_button, "field 'button'");
    target.button = finder.castView(view, R.id.note_mefragment_button, "field 'button'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.button = null;
  }
}
