/*
 * Wires UserPasswordFragment to its layout: bind looks up the password field and phone label by id
 * and stores them on the target, and sends clicks on the confirm button to confirm(); unbind
 * clears the two stored views.
 */
package com.mivetro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserPasswordFragment$$ViewBinder<T extends UserPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userpassword_password_EditText, "field 'password_EditText'");
    target.password_EditText = finder.castView(view, R.id.userpassword_password_EditText, "field 'password_EditText'");
    view = finder.findRequiredView(source, R.id.userpassword_phone_TextView, "field 'phone_TextView'");
    target.phone_TextView = finder.castView(view, R.id.userpassword_phone_TextView, "field 'phone_TextView'");
    // The button is not kept in a field, so unbind has nothing to clear for it, and the debouncing
    // listener drops quick repeat taps.
    view = finder.findRequiredView(source, R.id.userpassword_confirm_button, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.password_EditText = null;
    target.phone_TextView = null;
  }
}
