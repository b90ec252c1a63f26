package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.StatusSmsUrl;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;

class SubmitPhoneFragment$1 implements Response.Listener<String> {
  final SubmitPhoneFragment fragment;
  final String val$newPhoneNumber;
  
  SubmitPhoneFragment$1(final SubmitPhoneFragment fragment, final String val$newPhoneNumber) {
    super();
    this.fragment = fragment;
    this.val$newPhoneNumber = val$newPhoneNumber;
  }
  
  @Override
  public void onResponse(final String s) {
    if (this.fragment.isActivityAndResponseValid(s)) {
      final StatusSmsUrl statusSmsUrl = new Gson().fromJson(s, StatusSmsUrl.class);
      if (statusSmsUrl.getStatusCode() == 7000) {
        ServiceBroker.getInstance().getSmsCode(this.fragment.getActivity(), statusSmsUrl.getData().getUrl(), this.val$newPhoneNumber,
            new SubmitPhoneFragment$1$1(this), new SubmitPhoneFragment$1$2(this));
      }
      else {
        Utils.statusValuesCode(this.fragment.getActivity(), statusSmsUrl.getStatusCode(), statusSmsUrl.getMsg());
      }
    }
  }
}
