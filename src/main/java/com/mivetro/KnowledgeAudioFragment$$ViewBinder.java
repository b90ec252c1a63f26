/*
 * Connects the fragment's five views to its fields and the play button's click to audioPlay, and
 * clears those fields again on unbind. bind looks up each required view by id in the source and
 * casts it to the field's type before assigning it. The quoted text names the field, or field and
 * method, for the error reported when a view is missing. unbind sets the same five fields back to
 * null, so the fragment keeps no views once its layout is released.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class KnowledgeAudioFragment$$ViewBinder<T extends KnowledgeAudioFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.knowledge_audio_ListView, "field 'image_ListView'");
    target.image_ListView = finder.castView(view, R.id.knowledge_audio_ListView, "field 'image_ListView'");
    view = finder.findRequiredView(source, R.id.knowledge_audio_now_time, "field 'nowTime_TextView'");
    target.nowTime_TextView = finder.castView(view, R.id.knowledge_audio_now_time, "field 'nowTime_TextView'");
    view = finder.findRequiredView(source, R.id.knowledge_audio_all_time, "field 'allTime_TextView'");
    target.allTime_TextView = finder.castView(view, R.id.knowledge_audio_all_time, "field 'allTime_TextView'");
    view = finder.findRequiredView(source, R.id.knowledge_audio_name_TextView, "field 'audioName_TextView'");
    target.audioName_TextView = finder.castView(view, R.id.knowledge_audio_name_TextView, "field 'audioName_TextView'");
    // The description names both the field and audioPlay because this one view also receives the
    // click listener below.
    view = finder.findRequiredView(source, R.id.knowledge_audio_play_ImageView, "field 'play_ImageView' and method 'audioPlay'");
    target.play_ImageView = finder.castView(view, R.id.knowledge_audio_play_ImageView, "field 'play_ImageView'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first is
    // handled, so one tap triggers one audioPlay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.audioPlay();
      }
    });
  }

  /**
   * Must clear exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.image_ListView = null;
    target.nowTime_TextView = null;
    target.allTime_TextView = null;
    target.audioName_TextView = null;
    target.play_ImageView = null;
  }
}
