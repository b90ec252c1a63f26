/*
 * Wires CheckUpdateFragment to its layout: binds the toggle, version text and update-notice text
 * fields, and sends debounced clicks on check_update_Button to checkUpdate; unbind nulls the three
 * fields.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckUpdateFragment$$ViewBinder<T extends CheckUpdateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_update_ToggleButton, "field 'update_ToggleButton'");
    target.update_ToggleButton = finder.castView(view, R.id.setting_update_ToggleButton, "field 'update_ToggleButton'");
    view = finder.findRequiredView(source, R.id.versions_textview, "field 'version_TextView'");
    target.version_TextView = finder.castView(view, R.id.versions_textview, "field 'version_TextView'");
    view = finder.findRequiredView(source, R.id.check_needUpdate_TextView, "field 'needUpdate_TextView'");
    target.needUpdate_TextView = finder.castView(view, R.id.check_needUpdate_TextView, "field 'needUpdate_TextView'");
    // The button is looked up only to attach the listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.check_update_Button, "method 'checkUpdate'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap triggers checkUpdate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.checkUpdate();
      }
    });
  }

  @Override public void unbind(T target) {
    target.update_ToggleButton = null;
    target.version_TextView = null;
    target.needUpdate_TextView = null;
  }

  /**
   * Click listener that holds a binder and a fragment and calls checkUpdate on that fragment.
   */
  static class CheckUpdateClick extends DebouncingOnClickListener {
    final CheckUpdateFragment$$ViewBinder binder;
    final CheckUpdateFragment target;

    CheckUpdateClick(CheckUpdateFragment$$ViewBinder binder, CheckUpdateFragment target) {
      // binder is stored, but doClick uses only the target.
      this.binder = binder;
      this.target = target;
    }

    public void doClick(View view) {
      target.checkUpdate();
    }
  }
}
