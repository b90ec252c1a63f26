/*
 * Copies two views from an inflated layout into a VideoListFragment: bind finds each one by
 * resource id, fails if it is absent, casts it to the field's declared type and assigns it, and
 * unbind clears the same fields.
 */
package com.mivetro;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_list_ListView, "field 'video_ListView'");
    target.video_ListView = finder.castView(view, R.id.video_list_ListView, "field 'video_ListView'");
    view = finder.findRequiredView(source, R.id.nullvideo_TextView, "field 'prompt_TextView'");
    target.prompt_TextView = finder.castView(view, R.id.nullvideo_TextView, "field 'prompt_TextView'");
  }

  /**
   * Nulls both fields so the fragment no longer holds the views once they are released.
   */
  @Override public void unbind(T target) {
    target.video_ListView = null;
    target.prompt_TextView = null;
  }
}
