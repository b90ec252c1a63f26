/*
 * Payment screen for a mentor. It reads the "MentorId" argument (capital M) and passes it as the
 * third argument of getOrderInfo, with a fixed title.
 */
package com.mivetro.pay;

import android.os.Bundle;

public class ToMentorPayFragment extends PayFragment {

	private String mentorId;

	@Override
	public String getPayBody() {
		return getTitleText();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mentorId = getArguments().getString("MentorId");
		getOrderInfo(getTitleText(), "", mentorId, "");
	}

	@Override
	protected String getTitleText() {
		return "直通导师";
	}

}
