/*
 * Looks up the view with id R.id.mandatory in the given source, casts it and stores it in the
 * target's content_TextView, and clears that field again on unbind.
 */
package com.mivetro;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ItemContentFragment$$ViewBinder<T extends ItemContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mandatory, "field 'content_TextView'");
    target.content_TextView = finder.castView(view, R.id.mandatory, "field 'content_TextView'");
  }

  @Override
  public void unbind(T target) {
    target.content_TextView = null;
  }
}
