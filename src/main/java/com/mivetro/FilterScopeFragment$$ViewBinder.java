/*
 * Wires FilterScopeFragment's list field to its view by id and sends clicks on the all-scope
 * button to allScope. The debouncing listener keeps rapid repeated taps from triggering it twice.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterScopeFragment$$ViewBinder<T extends FilterScopeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_scope_ListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.filter_scope_ListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.filter_scope_all_Button, "method 'allScope'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.allScope();
        }
      });
  }

  /**
   * Only the field is cleared here; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
