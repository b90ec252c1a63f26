package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.KnowledgeHasAudioModel;
import com.mivetro.utils.Utils;

/**
 * Handles the audio-availability response for the given fragment.
 */
class KnowledgeHtmlFragment$1 implements Response.Listener<String>
{
  final KnowledgeHtmlFragment fragment;

  KnowledgeHtmlFragment$1(KnowledgeHtmlFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response)
  {
    if (!this.fragment.isActivityAndResponseValid(response))
    {
      return;
    }
    KnowledgeHasAudioModel audioModel = (KnowledgeHasAudioModel)new Gson().fromJson(response, KnowledgeHasAudioModel.class);
    if (audioModel == null)
    {
      return;
    }
    // Only 7000 counts as success. 0 and 8 are View.VISIBLE and View.GONE. Other codes go to
    // statusValuesCode and leave visibility unchanged.
    if (audioModel.getStatusCode() == 7000)
    {
      if (audioModel.getData().isHasAudio())
      {
        this.fragment.audio_Linear.setVisibility(0);
        return;
      }
      this.fragment.audio_Linear.setVisibility(8);
      return;
    }
    Utils.statusValuesCode(this.fragment.getActivity(), audioModel.getStatusCode(), audioModel.getMsg());
  }
}
