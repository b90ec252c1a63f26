package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class AtlasFullLookFragment$11 implements Response.ErrorListener {
  final AtlasFullLookFragment fragment;

  AtlasFullLookFragment$11(AtlasFullLookFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // On a network error the failure is reported and the screen is still left, so going back is
    // never blocked.
    Utils.processVolleyError(this.fragment.getContext(), error);
    this.fragment.backToActivity();
  }
}
