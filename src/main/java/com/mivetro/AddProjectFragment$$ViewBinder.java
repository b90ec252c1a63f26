/*
 * Connects the four input views of AddProjectFragment's layout to its fields. bind looks up each
 * id in source, casts the view to the field's type and assigns it. A missing id makes
 * findRequiredView fail with the field name in the message. unbind sets the same four fields back
 * to null, so a callback that runs after unbinding can see null views.
 */
package com.mivetro;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.mivetro.widget.WheelView;

public class AddProjectFragment$$ViewBinder<T extends com.mivetro.AddProjectFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.name_EditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.project_name_EditText, "field 'name_EditText'"), R.id.project_name_EditText, "field 'name_EditText'");
    target.describe_EditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.project_describe_EditText, "field 'describe_EditText'"), R.id.project_describe_EditText, "field 'describe_EditText'");
    target.address_EditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.project_address_EditText, "field 'address_EditText'"), R.id.project_address_EditText, "field 'address_EditText'");
    target.province_WheelView = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.project_province_WheelView, "field 'province_WheelView'"), R.id.project_province_WheelView, "field 'province_WheelView'");
  }

  @Override public void unbind(T target) {
    target.name_EditText = null;
    target.describe_EditText = null;
    target.address_EditText = null;
    target.province_WheelView = null;
  }
}
