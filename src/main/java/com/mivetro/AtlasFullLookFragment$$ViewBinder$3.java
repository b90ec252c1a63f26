package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards a tap to target.addToBookList(); binder is held but never
 * read here.
 */
class AtlasFullLookFragment$$ViewBinder$3 extends DebouncingOnClickListener {
  final AtlasFullLookFragment$$ViewBinder binder;
  final AtlasFullLookFragment target;

  AtlasFullLookFragment$$ViewBinder$3(AtlasFullLookFragment$$ViewBinder binder, AtlasFullLookFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.addToBookList();
  }
}
