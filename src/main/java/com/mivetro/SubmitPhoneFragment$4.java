package com.mivetro;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.PhoneNumber;
import com.mivetro.model.SubmitPhoneModel;
import com.mivetro.utils.Utils;

class SubmitPhoneFragment$4 implements Response.Listener<String> {
  final SubmitPhoneFragment fragment;
  final PhoneNumber val$phoneNumber;
  
  SubmitPhoneFragment$4(final SubmitPhoneFragment fragment, final PhoneNumber val$phoneNumber) {
    super();
    this.fragment = fragment;
    this.val$phoneNumber = val$phoneNumber;
  }
  
  @Override
  public void onResponse(final String s) {
    this.fragment.closeProgressBar();
    if (this.fragment.isActivityAndResponseValid(s)) {
      final SubmitPhoneModel submitPhoneModel = new Gson().fromJson(s, SubmitPhoneModel.class);
      if (submitPhoneModel.getStatusCode() == 7000) {
        final String message = submitPhoneModel.getData().getMessage();
        if (submitPhoneModel.getData().getErrorCode() == 0) {
          if (Utils.notEmpty(message)) {
            Toast.makeText(this.fragment.getActivity(), submitPhoneModel.getData().getMessage(), 0).show();
          }
          final Intent intent = new Intent();
          intent.putExtra("userPhoneNumber", this.val$phoneNumber.getPhone());
          this.fragment.getActivity().setResult(-1, intent);
          this.fragment.getActivity().finish();
        }
        else if (submitPhoneModel.getData().getErrorCode() == 1) {
          if (Utils.notEmpty(message)) {
            this.fragment.showConfirmDialog(message, this.val$phoneNumber.getPhone());
          }
        }
        else if (submitPhoneModel.getData().getErrorCode() == 2) {
          this.fragment.showDialog(message);
        }
      }
      else {
        Utils.statusValuesCode(this.fragment.getActivity(), submitPhoneModel.getStatusCode(), submitPhoneModel.getMsg());
      }
    }
  }
}
