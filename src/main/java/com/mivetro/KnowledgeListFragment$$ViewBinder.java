/*
 * Binds a KnowledgeListFragment to its views: the required list view is looked up and cast into
 * mListView, and read-button clicks reach knowledgeRead through a debouncing listener.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.PinnedSectionListView;

public class KnowledgeListFragment$$ViewBinder<T extends KnowledgeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.knowledge_list, "field 'mListView'");
    target.mListView = (PinnedSectionListView) finder.castView(view, R.id.knowledge_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.knowledge_read_Button, "method 'knowledgeRead'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.knowledgeRead();
        }
      });
  }

  /**
   * Only mListView is cleared here; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
