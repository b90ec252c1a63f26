/*
 * Generated ButterKnife binder for NetworkSettingFragment: bind finds the required toggle view by
 * id and casts it into the fragment's field, and unbind sets that field back to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

public class NetworkSettingFragment$$ViewBinder<T extends NetworkSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.network_wifi_ToggleButton, "field 'wifi_ToggleButton'");
    target.wifi_ToggleButton = finder.castView(view, R.id.network_wifi_ToggleButton, "field 'wifi_ToggleButton'");
  }

  @Override public void unbind(T target) {
    target.wifi_ToggleButton = null;
  }
}
