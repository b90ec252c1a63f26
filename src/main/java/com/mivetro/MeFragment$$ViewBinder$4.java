package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that calls myBook on the target; the debouncing base ignores rapid repeat clicks.
 */
class MeFragment$$ViewBinder$4 extends DebouncingOnClickListener {
  final /* synthetic */ MeFragment$$ViewBinder this$0;

  final /* synthetic */ MeFragment val$target;

  MeFragment$$ViewBinder$4(MeFragment$$ViewBinder binder, MeFragment target) {
    this.this$0 = binder;
    this.val$target = target;
  }

  @Override
  public void doClick(View view) {
    this.val$target.myBook();
  }
}
