/*
 * Fills the fragment's list and empty-state fields from an inflated view and clears them again;
 * findRequiredView fails when an id is missing, and the quoted field names appear in that error.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchListFragment$$ViewBinder<T extends SearchListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.activity_search_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.item_empty_Linear, "field 'empty_LinearLayout'");
    target.empty_LinearLayout = finder.castView(view, R.id.item_empty_Linear, "field 'empty_LinearLayout'");
  }

  /**
   * Clearing both fields drops the view references so the fragment does not keep them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.empty_LinearLayout = null;
  }
}
