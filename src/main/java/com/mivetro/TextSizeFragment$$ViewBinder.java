/*
 * Binds the seek bar textSize_SeekBar and the preview text view textSize_TextView into a
 * TextSizeFragment on bind, each through a required lookup that fails if the view is missing, and
 * nulls both on unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class TextSizeFragment$$ViewBinder<T extends TextSizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textSize_SeekBar, "field 'textSize_SeekBar'");
    target.textSize_SeekBar = finder.castView(view, R.id.textSize_SeekBar, "field 'textSize_SeekBar'");
    view = finder.findRequiredView(source, R.id.textSize_TextView, "field 'textSize_TextView'");
    target.textSize_TextView = finder.castView(view, R.id.textSize_TextView, "field 'textSize_TextView'");
  }

  @Override public void unbind(final T target) {
    target.textSize_SeekBar = null;
    target.textSize_TextView = null;
  }
}
