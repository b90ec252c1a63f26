package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class SubmitPhoneFragment$2 implements Response.ErrorListener
{
    final SubmitPhoneFragment fragment;

    SubmitPhoneFragment$2(final SubmitPhoneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        Utils.logVolleyError(volleyError);
        this.fragment.setVerificationCode("error");
    }
}
