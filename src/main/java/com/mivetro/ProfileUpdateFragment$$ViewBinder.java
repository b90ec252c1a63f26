/*
 * Binds the profile form's four text fields and its company row from the inflated layout into a
 * ProfileUpdateFragment, and routes clicks on the prepay view to its prePay method.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileUpdateFragment$$ViewBinder<T extends ProfileUpdateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_nick, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.profile_nick, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.profile_gender, "field 'profile_TextView'");
    target.profile_TextView = finder.castView(view, R.id.profile_gender, "field 'profile_TextView'");
    view = finder.findRequiredView(source, R.id.profile_company, "field 'companyEditText'");
    target.companyEditText = finder.castView(view, R.id.profile_company, "field 'companyEditText'");
    view = finder.findRequiredView(source, R.id.profile_title, "field 'titleEditText'");
    target.titleEditText = finder.castView(view, R.id.profile_title, "field 'titleEditText'");
    view = finder.findRequiredView(source, R.id.company_LinearLayout, "field 'company_LinearLayout'");
    target.company_LinearLayout = finder.castView(view, R.id.company_LinearLayout, "field 'company_LinearLayout'");
    // The prepay view is looked up only to attach a listener, so no field holds it and unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.course_profile_prepay, "method 'prePay'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls prePay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.prePay();
      }
    });
  }

  /**
   * Only the five field references are nulled; the click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.profile_TextView = null;
    target.companyEditText = null;
    target.titleEditText = null;
    target.company_LinearLayout = null;
  }
}
