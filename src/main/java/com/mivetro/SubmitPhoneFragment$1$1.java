package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.StatusSmsCode;
import com.mivetro.utils.Utils;

class SubmitPhoneFragment$1$1 implements Response.Listener<String> {
  final SubmitPhoneFragment$1 this$1;
  
  SubmitPhoneFragment$1$1(final SubmitPhoneFragment$1 this$1) {
    super();
    this.this$1 = this$1;
  }
  
  @Override
  public void onResponse(final String s) {
    if (this.this$1.fragment.isActivityAndResponseValid(s)) {
      final StatusSmsCode statusSmsCode = new Gson().fromJson(s, StatusSmsCode.class);
      if (statusSmsCode.getStatusCode() == 7000) {
        this.this$1.fragment.setVerificationCode(statusSmsCode.getData().getCode());
      }
      else {
        Utils.statusValuesCode(this.this$1.fragment.getActivity(), statusSmsCode.getStatusCode(), statusSmsCode.getMsg());
      }
    }
  }
}
