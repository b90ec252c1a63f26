/*
 * Fills the search fragment's annotated fields with views found by resource id inside the given
 * source, and hooks the clear-history view to the fragment's clearHistory method. unbind sets
 * those fields back to null. bind needs a source that already holds all six ids, because each
 * lookup is required.
 */
package com.mivetro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchViewFragment$$ViewBinder<T extends com.mivetro.SearchViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when a required id is missing or its
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.activity_searchview_auto_ListView, "field 'searchAuto_ListView'");
    target.searchAuto_ListView = finder.castView(view, R.id.activity_searchview_auto_ListView, "field 'searchAuto_ListView'");
    view = finder.findRequiredView(source, R.id.activity_searchview_history, "field 'searchView_ListView'");
    target.searchView_ListView = finder.castView(view, R.id.activity_searchview_history, "field 'searchView_ListView'");
    view = finder.findRequiredView(source, R.id.activity_searchview_clearhistory, "field 'clearHistory_TextView' and method 'clearHistory'");
    target.clearHistory_TextView = finder.castView(view, R.id.activity_searchview_clearhistory, "field 'clearHistory_TextView'");
    // The listener goes on the same view that was just stored as clearHistory_TextView. The
    // debouncing base class forwards a click to doClick, which calls clearHistory on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clearHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.search_view_item_CheckBox, "field 'item_CheckBox'");
    target.item_CheckBox = finder.castView(view, R.id.search_view_item_CheckBox, "field 'item_CheckBox'");
    view = finder.findRequiredView(source, R.id.search_view_guifan_CheckBox, "field 'guifan_CheckBox'");
    target.guifan_CheckBox = finder.castView(view, R.id.search_view_guifan_CheckBox, "field 'guifan_CheckBox'");
    view = finder.findRequiredView(source, R.id.search_view_table_CheckBox, "field 'table_CheckBox'");
    target.table_CheckBox = finder.castView(view, R.id.search_view_table_CheckBox, "field 'table_CheckBox'");
  }

  /**
   * Clears every field that bind assigned, so the fragment no longer holds references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.searchAuto_ListView = null;
    target.searchView_ListView = null;
    target.clearHistory_TextView = null;
    target.item_CheckBox = null;
    target.guifan_CheckBox = null;
    target.table_CheckBox = null;
  }
}
