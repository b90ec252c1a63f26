package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.KnowledgeHasAudioModel;
import com.mivetro.utils.Utils;

/**
 * Handles the audio lookup response the same way as the listener in ContrastItemFragment.initView.
 */
class ContrastItemFragment$1 implements Response.Listener<String> {
	final ContrastItemFragment this$0;

	ContrastItemFragment$1(ContrastItemFragment fragment) {
		this.this$0 = fragment;
	}

	public void onResponse(String response) {
		if (this.this$0.isActivityAndResponseValid(response)) {
			Gson gson = new Gson();
			KnowledgeHasAudioModel model = (KnowledgeHasAudioModel) gson.fromJson(
					response, KnowledgeHasAudioModel.class);
			if (model != null) {
				if (model.getStatusCode() == 7000) {
					if (model.getData().isHasAudio()) {
						// 0 is View.VISIBLE and 8 is View.GONE.
						this.this$0.audio_Linear.setVisibility(0);
					} else {
						this.this$0.audio_Linear.setVisibility(8);
					}

					// With no audio, the bottom bar is hidden only when showAddKnowledge is set.
					if (!model.getData().isHasAudio()
							&& this.this$0.showAddKnowledge) {
						this.this$0.bottom_Linear.setVisibility(8);
					}
				} else {
					// Other status codes go to Utils.statusValuesCode along with the message.
					Utils.statusValuesCode(
							this.this$0.getActivity(), model.getStatusCode(),
							model.getMsg());
				}
			}
		}

	}
}
