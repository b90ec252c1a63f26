/*
 * Binds the course ListView of a CourseFragment. bind finds the required view by id, casts it and
 * stores it in the target's field, and unbind sets that field back to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_listView, "field 'course_ListView'");
    target.course_ListView = (ListView) finder.castView(view, R.id.course_listView, "field 'course_ListView'");
  }

  @Override public void unbind(T target) {
    target.course_ListView = null;
  }
}
