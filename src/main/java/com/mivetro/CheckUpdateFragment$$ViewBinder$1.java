package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the check-update button; debouncing drops rapid repeat clicks, and each click
 * that gets through calls checkUpdate.
 */
class CheckUpdateFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final CheckUpdateFragment$$ViewBinder this$0;
  final CheckUpdateFragment val$target;

  CheckUpdateFragment$$ViewBinder$1(CheckUpdateFragment$$ViewBinder this$0, CheckUpdateFragment paramCheckUpdateFragment) {
    // this$0 is stored, but doClick uses only the target.
    this.this$0 = this$0;
    val$target = paramCheckUpdateFragment;
  }

  public void doClick(View view) {
    val$target.checkUpdate();
  }
}
