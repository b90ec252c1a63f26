/*
 * Wires UserPhoneNumberFragment to its layout: bind stores the phone label found by id and sends
 * clicks on the bind button to amendPhoneNumber(); unbind clears only the label.
 */
package com.mivetro;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserPhoneNumberFragment$$ViewBinder<T extends UserPhoneNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_phone_number_TextView, "field 'phone_number_TextView'");
    target.phone_number_TextView = finder.castView(view, R.id.bind_phone_number_TextView, "field 'phone_number_TextView'");
    // findRequiredView fails with the given description if the layout lacks this id, and the
    // debouncing listener ignores quick repeat taps.
    view = finder.findRequiredView(source, R.id.bind_phone_number_Button, "method 'amendPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.amendPhoneNumber();
      }
    });
  }

  @Override public void unbind(T target) {
    target.phone_number_TextView = null;
  }
}
