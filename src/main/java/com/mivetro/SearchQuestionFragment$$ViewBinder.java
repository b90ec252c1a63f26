/*
 * Binds the fragment's mList field to the pull-to-refresh list with id activity_search_topic_list
 * when the fragment is bound, failing if that view is missing, and clears the field again on
 * unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchQuestionFragment$$ViewBinder<T extends SearchQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_topic_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.activity_search_topic_list, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
