package com.mivetro;

import android.content.DialogInterface;

class SubmitPhoneFragment$8 implements DialogInterface.OnClickListener {
  final SubmitPhoneFragment fragment;
  
  SubmitPhoneFragment$8(final SubmitPhoneFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(final DialogInterface dialogInterface, final int n) {
  }
}
