package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the audio row. The debouncing base drops rapid repeat clicks, so a burst opens
 * one activity.
 */
class KnowledgeHtmlFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final KnowledgeHtmlFragment$$ViewBinder this$0;
  final KnowledgeHtmlFragment val$target;

  KnowledgeHtmlFragment$$ViewBinder$1(KnowledgeHtmlFragment$$ViewBinder binder, KnowledgeHtmlFragment target) {
    this.this$0 = binder;
    this.val$target = target;
  }

  @Override
  public void doClick(View view) {
    this.val$target.contrastAudio();
  }
}
