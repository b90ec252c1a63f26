package com.mivetro;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.StatusValueModel;
import com.mivetro.utils.Utils;

/**
 * Handles the response to an add-item request.
 */
class KnowledgeHtmlFragment$2 implements Response.Listener<String>
{
  final KnowledgeHtmlFragment fragment;

  KnowledgeHtmlFragment$2(KnowledgeHtmlFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response)
  {
    // A detached fragment or an empty body is ignored without feedback.
    if ((this.fragment.getActivity() != null) && (Utils.notEmpty(response)))
    {
      StatusValueModel statusModel = (StatusValueModel)new Gson().fromJson(response, StatusValueModel.class);
      if (statusModel.getStatusCode() == 7000)
      {
        // 0 is Toast.LENGTH_SHORT. Status 7000 is the only success.
        Toast.makeText(this.fragment.getActivity(), "添加成功", 0).show();
        return;
      }
      Utils.statusValuesCode(this.fragment.getActivity(), statusModel.getStatusCode(), statusModel.getMsg());
    }
  }
}
