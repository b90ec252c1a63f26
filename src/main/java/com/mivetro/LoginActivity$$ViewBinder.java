/*
 * Binds LoginActivity's view fields and click handlers to views in its layout, and releases the
 * field references later. bind looks up each id through the Finder, which fails if a required view
 * is absent, and casts the view to the field's type. For five views it installs
 * DebouncingOnClickListener wrappers that forward to activity methods. unbind nulls only the view
 * fields, so the click listeners stay attached, and bind must run before the activity touches any
 * of these fields.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the binding in the error raised when the view is missing;
    // it names the field rather than the id, so account_password_EditText is reported as
    // passWord_EditText.
    view = finder.findRequiredView(source, R.id.sms_Linear, "field 'sms_Linear'");
    target.sms_Linear = finder.castView(view, R.id.sms_Linear, "field 'sms_Linear'");
    view = finder.findRequiredView(source, R.id.account_Linear, "field 'account_Linear'");
    target.account_Linear = finder.castView(view, R.id.account_Linear, "field 'account_Linear'");
    view = finder.findRequiredView(source, R.id.account_password_EditText, "field 'passWord_EditText'");
    target.passWord_EditText = finder.castView(view, R.id.account_password_EditText, "field 'passWord_EditText'");
    view = finder.findRequiredView(source, R.id.account_username_EditText, "field 'userName_EditText'");
    target.userName_EditText = finder.castView(view, R.id.account_username_EditText, "field 'userName_EditText'");
    view = finder.findRequiredView(source, R.id.qq_lastlogin_ImageButton, "field 'qqLastLogin'");
    target.qqLastLogin = finder.castView(view, R.id.qq_lastlogin_ImageButton, "field 'qqLastLogin'");
    view = finder.findRequiredView(source, R.id.sina_lastlogin_ImageButton, "field 'sinaLastLogin'");
    target.sinaLastLogin = finder.castView(view, R.id.sina_lastlogin_ImageButton, "field 'sinaLastLogin'");
    view = finder.findRequiredView(source, R.id.wechat_lastlogin_ImageButton, "field 'wechatLastLogin'");
    target.wechatLastLogin = finder.castView(view, R.id.wechat_lastlogin_ImageButton, "field 'wechatLastLogin'");
    view = finder.findRequiredView(source, R.id.checkbox_privacy, "field 'privacyCB'");
    target.privacyCB = finder.castView(view, R.id.checkbox_privacy, "field 'privacyCB'");
    view = finder.findRequiredView(source, R.id.textview_privacy, "field 'privacyTV'");
    target.privacyTV = finder.castView(view, R.id.textview_privacy, "field 'privacyTV'");
    // From here on, views are looked up only to attach listeners, so no field keeps them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.account_back_TextView, "method 'showAccount'");
    // DebouncingOnClickListener ignores further clicks until the pending one is released, so a
    // quick double tap reaches showAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.sms_back_TextView, "method 'showSmsLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSmsLinear();
      }
    });
    view = finder.findRequiredView(source, R.id.mivetro_login_button, "method 'ytymuToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ytymuToLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.biz_login_button, "method 'bizLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bizLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.open_zhulong_login_button, "method 'zhulongToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.zhulongToLogin();
      }
    });
  }

  /**
   * Clears the nine fields set in bind so the activity no longer references those views; the click
   * listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.sms_Linear = null;
    target.account_Linear = null;
    target.passWord_EditText = null;
    target.userName_EditText = null;
    target.qqLastLogin = null;
    target.sinaLastLogin = null;
    target.wechatLastLogin = null;
    target.privacyCB = null;
    target.privacyTV = null;
  }
}
