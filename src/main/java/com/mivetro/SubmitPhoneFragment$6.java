package com.mivetro;

import android.content.DialogInterface;
import android.content.Intent;

class SubmitPhoneFragment$6 implements DialogInterface.OnClickListener {
  final SubmitPhoneFragment fragment;
  final String val$phone;
  
  SubmitPhoneFragment$6(final SubmitPhoneFragment fragment, final String val$phone) {
    super();
    this.fragment = fragment;
    this.val$phone = val$phone;
  }
  
  @Override
  public void onClick(final DialogInterface dialogInterface, final int n) {
    final Intent intent = new Intent();
    intent.putExtra("userPhoneNumber", this.val$phone);
    this.fragment.getActivity().setResult(-1, intent);
    this.fragment.getActivity().finish();
  }
}
