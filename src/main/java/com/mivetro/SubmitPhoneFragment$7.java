package com.mivetro;

import android.content.DialogInterface;

import com.mivetro.model.PhoneNumber;

class SubmitPhoneFragment$7 implements DialogInterface.OnClickListener {
  final SubmitPhoneFragment fragment;
  
  SubmitPhoneFragment$7(final SubmitPhoneFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(final DialogInterface dialogInterface, final int n) {
    final PhoneNumber phoneNumber = new PhoneNumber();
    final String newPhoneNumber = this.fragment.getIntent().getStringExtra("userPhoneNumber");
    phoneNumber.setPhone(newPhoneNumber);
    phoneNumber.setForce(1);
    this.fragment.submitPhoneNumber(phoneNumber);
  }
}
