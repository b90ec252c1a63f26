/*
 * Connects ProfileFragment's annotated fields and its industry-row click handler to the views of
 * an inflated layout. bind looks up each id in source through the Finder, casts the view to the
 * field's declared type and stores it on the target. It then attaches a debounced listener that
 * calls settingIndustry. unbind clears the same twelve fields. bind must run after the layout
 * exists, because every lookup is required and fails on a missing id.
 */
package com.mivetro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted string in each call names the field or
    // method, so a missing id or a wrong view type produces an error that points at it.
    View view;
    view = finder.findRequiredView(source, R.id.user_title, "field 'position_RelativeLayout'");
    target.position_RelativeLayout = finder.castView(view, R.id.user_title, "field 'position_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_username, "field 'userName_RelativeLayout'");
    target.userName_RelativeLayout = finder.castView(view, R.id.user_username, "field 'userName_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.gender_linear, "field 'gender_RelativeLayout'");
    target.gender_RelativeLayout = finder.castView(view, R.id.gender_linear, "field 'gender_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_gender_TextView, "field 'userGender_TextView'");
    target.userGender_TextView = finder.castView(view, R.id.user_gender_TextView, "field 'userGender_TextView'");
    view = finder.findRequiredView(source, R.id.profile_title, "field 'position_TextView'");
    target.position_TextView = finder.castView(view, R.id.profile_title, "field 'position_TextView'");
    view = finder.findRequiredView(source, R.id.profile_nick, "field 'name_TextView'");
    target.name_TextView = finder.castView(view, R.id.profile_nick, "field 'name_TextView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.right1, "field 'jobRight_ImageView'");
    target.jobRight_ImageView = finder.castView(view, R.id.right1, "field 'jobRight_ImageView'");
    view = finder.findRequiredView(source, R.id.right2, "field 'genderRight_ImageView'");
    target.genderRight_ImageView = finder.castView(view, R.id.right2, "field 'genderRight_ImageView'");
    view = finder.findRequiredView(source, R.id.right3, "field 'nameRight_ImageView'");
    target.nameRight_ImageView = finder.castView(view, R.id.right3, "field 'nameRight_ImageView'");
    view = finder.findRequiredView(source, R.id.addFriend_Linear, "field 'addFriend_LinearLayout'");
    target.addFriend_LinearLayout = finder.castView(view, R.id.addFriend_Linear, "field 'addFriend_LinearLayout'");
    view = finder.findRequiredView(source, R.id.user_industry_TextView, "field 'industry_TextView'");
    target.industry_TextView = finder.castView(view, R.id.user_industry_TextView, "field 'industry_TextView'");
    // The industry row is looked up only to receive the listener and is not stored in a field, so
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.industry_linear, "method 'settingIndustry'");
    // Repeated taps that arrive before the listener re-enables itself on the main thread are
    // ignored, so a quick double tap calls settingIndustry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingIndustry();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each field bound above so the fragment keeps no references to views that are gone; the
    // listener attached to the industry row stays on that view.
    target.position_RelativeLayout = null;
    target.userName_RelativeLayout = null;
    target.gender_RelativeLayout = null;
    target.userGender_TextView = null;
    target.position_TextView = null;
    target.name_TextView = null;
    target.mProgressBar = null;
    target.jobRight_ImageView = null;
    target.genderRight_ImageView = null;
    target.nameRight_ImageView = null;
    target.addFriend_LinearLayout = null;
    target.industry_TextView = null;
  }
}
