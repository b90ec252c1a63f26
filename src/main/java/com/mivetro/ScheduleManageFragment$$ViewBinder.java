/*
 * Fills each view field of a ScheduleManageFragment from its inflated layout, and clears those
 * fields again later. ButterKnife.bind runs this binder for that fragment. bind looks up every id
 * with findRequiredView and then casts the result to the field's declared type. unbind sets the
 * same twelve fields back to null, so the fragment stops holding the views. Any field added with
 * @Bind in the fragment needs a matching lookup and cast here and a reset in unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class ScheduleManageFragment$$ViewBinder<T extends ScheduleManageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. findRequiredView fails when an id is
   * absent, and the quoted text names the field in that failure message, so a layout missing one
   * of these ids stops binding there instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.targetRatio_TextView, "field 'targetRatio_TextView'");
    target.targetRatio_TextView = finder.castView(view, R.id.targetRatio_TextView, "field 'targetRatio_TextView'");
    view = finder.findRequiredView(source, R.id.currentRatio_TextView, "field 'currentRation_TextView'");
    target.currentRation_TextView = finder.castView(view, R.id.currentRatio_TextView, "field 'currentRation_TextView'");
    view = finder.findRequiredView(source, R.id.print_time_TextView, "field 'printTime_TextView'");
    target.printTime_TextView = finder.castView(view, R.id.print_time_TextView, "field 'printTime_TextView'");
    view = finder.findRequiredView(source, R.id.apply_time_TextView, "field 'applyTime_TextView'");
    target.applyTime_TextView = finder.castView(view, R.id.apply_time_TextView, "field 'applyTime_TextView'");
    view = finder.findRequiredView(source, R.id.apply_time_ToggleButton, "field 'apply_time_ToggleButton'");
    target.apply_time_ToggleButton = finder.castView(view, R.id.apply_time_ToggleButton, "field 'apply_time_ToggleButton'");
    view = finder.findRequiredView(source, R.id.print_time_ToggleButton, "field 'print_time_ToggleButton'");
    target.print_time_ToggleButton = finder.castView(view, R.id.print_time_ToggleButton, "field 'print_time_ToggleButton'");
    view = finder.findRequiredView(source, R.id.everyday_remind_ToggleButton, "field 'everyday_remind_ToggleButton'");
    target.everyday_remind_ToggleButton = finder.castView(view, R.id.everyday_remind_ToggleButton, "field 'everyday_remind_ToggleButton'");
    view = finder.findRequiredView(source, R.id.gotoexam, "field 'goto_Exam_TextView'");
    target.goto_Exam_TextView = finder.castView(view, R.id.gotoexam, "field 'goto_Exam_TextView'");
    view = finder.findRequiredView(source, R.id.time_TextView, "field 'time_TextView'");
    target.time_TextView = finder.castView(view, R.id.time_TextView, "field 'time_TextView'");
    // castView takes its target type from the assigned field, so the view under pie_chart must be
    // a PieChart for this cast to succeed.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.pie_chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.currentRatio_Linear, "field 'current_LinearLayout'");
    target.current_LinearLayout = finder.castView(view, R.id.currentRatio_Linear, "field 'current_LinearLayout'");
    // The field is declared as RelativeLayout, so the view with id targetRatio_Linear must be a
    // RelativeLayout, whatever the id suggests; any other class makes the cast fail.
    view = finder.findRequiredView(source, R.id.targetRatio_Linear, "field 'targetRatio_RelativeLayout'");
    target.targetRatio_RelativeLayout = finder.castView(view, R.id.targetRatio_Linear, "field 'targetRatio_RelativeLayout'");
  }

  /**
   * Only the fragment's references are cleared, in the same order as bind; the views themselves
   * are left as they are.
   */
  @Override public void unbind(T target) {
    target.targetRatio_TextView = null;
    target.currentRation_TextView = null;
    target.printTime_TextView = null;
    target.applyTime_TextView = null;
    target.apply_time_ToggleButton = null;
    target.print_time_ToggleButton = null;
    target.everyday_remind_ToggleButton = null;
    target.goto_Exam_TextView = null;
    target.time_TextView = null;
    target.mChart = null;
    target.current_LinearLayout = null;
    target.targetRatio_RelativeLayout = null;
  }
}
