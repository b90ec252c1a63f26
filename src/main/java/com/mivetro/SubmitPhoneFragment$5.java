package com.mivetro;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class SubmitPhoneFragment$5 implements Response.ErrorListener {
  final SubmitPhoneFragment fragment;
  
  SubmitPhoneFragment$5(final SubmitPhoneFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorResponse(final VolleyError volleyError) {
    this.fragment.closeProgressBar();
    if (volleyError != null && volleyError.networkResponse != null) {
      if (volleyError.networkResponse.statusCode == 409) {
        Toast.makeText(this.fragment.getActivity(), "\u7535\u8bdd\u53f7\u7801\u91cd\u590d", 0).show();
      }
    }
    Utils.processVolleyError(this.fragment.getActivity(), volleyError);
  }
}
