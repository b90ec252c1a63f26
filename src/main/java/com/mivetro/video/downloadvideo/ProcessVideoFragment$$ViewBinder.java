/*
 * Looks up the list view and the prompt text view by id in the given source and assigns them to
 * the fragment's two fields, through findRequiredView and castView. unbind sets both fields to
 * null, so the fragment no longer holds the views.
 */
package com.mivetro.video.downloadvideo;

import android.view.View;

import butterknife.ButterKnife;

import com.mivetro.R;

public class ProcessVideoFragment$$ViewBinder<T extends ProcessVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.process_video_ListView, "field 'processVideo_ListView'");
    target.processVideo_ListView = finder.castView(view, R.id.process_video_ListView, "field 'processVideo_ListView'");
    view = finder.findRequiredView(source, R.id.process_video_TextView, "field 'prompt_TextView'");
    target.prompt_TextView = finder.castView(view, R.id.process_video_TextView, "field 'prompt_TextView'");
  }

  @Override
  public void unbind(T target) {
    target.processVideo_ListView = null;
    target.prompt_TextView = null;
  }
}
