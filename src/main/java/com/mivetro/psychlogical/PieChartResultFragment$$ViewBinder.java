/*
 * Sets the fragment's chart and result text fields from views found by id under the source.
 * findRequiredView fails when either view is absent, and unbind sets both fields back to null.
 */
package com.mivetro.psychlogical;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.mivetro.R;

public class PieChartResultFragment$$ViewBinder<T extends com.mivetro.psychlogical.PieChartResultFragment> implements ButterKnife.ViewBinder<T>  {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.psych_pie_chart, "field 'mChart'");
    // castView converts the found view to the declared field type, and the description string
    // names the field.
    target.mChart = finder.<PieChart>castView(view, R.id.psych_pie_chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.psych_result_TextView, "field 'result_TextView'");
    target.result_TextView = finder.<TextView>castView(view, R.id.psych_result_TextView, "field 'result_TextView'");
  }

  @Override public void unbind(T target) {
    target.mChart = null;
    target.result_TextView = null;
  }
}
