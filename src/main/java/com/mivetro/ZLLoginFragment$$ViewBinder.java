/*
 * Butter Knife binder for ZLLoginFragment. bind looks up the two input fields and the login button
 * in source, stores the fields on the target and routes button clicks to loginButton. unbind
 * clears the field references again.
 */
package com.mivetro;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ZLLoginFragment$$ViewBinder<T extends com.mivetro.ZLLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the view is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.zhulong_password_EditText, "field 'password_EditText'");
    target.password_EditText = finder.castView(view, R.id.zhulong_password_EditText, "field 'password_EditText'");
    view = finder.findRequiredView(source, R.id.zhulong_username_EditText, "field 'username_EditText'");
    target.username_EditText = finder.castView(view, R.id.zhulong_username_EditText, "field 'username_EditText'");
    view = finder.findRequiredView(source, R.id.zhulong_login_button, "method 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.password_EditText = null;
    target.username_EditText = null;
  }
}
