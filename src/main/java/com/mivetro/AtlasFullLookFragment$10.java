package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.StatusValueModel;
import com.mivetro.utils.Utils;

/**
 * Handles the reading-position save: the screen is left only on status 7000. Any other code is
 * reported, and the user stays on the page.
 */
class AtlasFullLookFragment$10 implements Response.Listener<String> {
  final AtlasFullLookFragment fragment;

  AtlasFullLookFragment$10(AtlasFullLookFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    if (!this.fragment.isActivityAndResponseValid(response)) {
      return;

    }

    StatusValueModel statusModel = (StatusValueModel)new Gson().fromJson(response, StatusValueModel.class);
    if (statusModel.getStatusCode() == 7000) {
      this.fragment.backToActivity();
    } else {
      Utils.statusValuesCode(this.fragment.getActivity(), statusModel.getStatusCode(), statusModel.getMsg());
    }
  }
}
