/*
 * Connects a SettingsFragment's layout to its code. bind looks up each view by id, stores the exit
 * and delete buttons in the target's fields, and gives each of the ten views a click listener that
 * calls the matching method on the target. Every listener is a DebouncingOnClickListener, so a
 * rapid second tap is dropped instead of running the action twice. unbind clears only the two
 * stored button fields; the listeners stay attached to the views.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The description string names the
    // field and method that depend on the view, so the failure message points at them.
    view = finder.findRequiredView(source, R.id.profile_exit, "field 'mExit' and method 'logout'");
    // castView checks that the found view fits the field's type. The same view reference then
    // receives the click listener below.
    target.mExit = finder.castView(view, R.id.profile_exit, "field 'mExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_delete, "field 'mDelete' and method 'deleteAccount'");
    target.mDelete = finder.castView(view, R.id.profile_delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteAccount();
      }
    });
    // From here on, each view only gets a click handler and is kept in no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.settings_scope, "method 'settingScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingScope();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_textsize, "method 'setTextSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTextSize();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_about, "method 'aboutMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutMe();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_clear, "method 'clearMyCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearMyCache();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_score, "method 'gradeScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gradeScore();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_password, "method 'addPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.check_update_Relative, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_phonenumber, "method 'bindPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindPhoneNumber();
      }
    });
  }

  /**
   * Once these fields are null, the null checks in updateVisibility skip the buttons.
   */
  @Override public void unbind(T target) {
    target.mExit = null;
    target.mDelete = null;
  }
}
