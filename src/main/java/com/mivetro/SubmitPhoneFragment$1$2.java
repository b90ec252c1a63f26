package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class SubmitPhoneFragment$1$2 implements Response.ErrorListener {
  final SubmitPhoneFragment$1 this$1;
  
  SubmitPhoneFragment$1$2(final SubmitPhoneFragment$1 this$1) {
    super();
    this.this$1 = this$1;
  }
  
  @Override
  public void onErrorResponse(final VolleyError volleyError) {
    Utils.logException(volleyError);
    this.this$1.fragment.setVerificationCode("error");
  }
}
