package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitPhoneFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final SubmitPhoneFragment$$ViewBinder this$0;
  final SubmitPhoneFragment val$target;
  
  SubmitPhoneFragment$$ViewBinder$1(final SubmitPhoneFragment$$ViewBinder this$0, final SubmitPhoneFragment val$target) {
    super();
    this.this$0 = this$0;
    this.val$target = val$target;
  }
  
  @Override
  public void doClick(final View view) {
    this.val$target.getCode();
  }
}
