package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the add row. Debounced, so a burst of taps posts one add request.
 */
class KnowledgeHtmlFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final KnowledgeHtmlFragment$$ViewBinder this$0;
  final KnowledgeHtmlFragment val$target;

  KnowledgeHtmlFragment$$ViewBinder$2(KnowledgeHtmlFragment$$ViewBinder binder, KnowledgeHtmlFragment target) {
    this.this$0 = binder;
    this.val$target = target;
  }

  @Override
  public void doClick(View view) {
    this.val$target.addItems();
  }
}
