/*
 * Payment screen for an answer. Once the activity exists, it reads questionId and answerId from
 * its arguments and passes both, with a fixed title, to getAnswerOrderInfo. The title also serves
 * as the pay body.
 */
package com.mivetro.pay;

import android.os.Bundle;

public class PayAnswerFragment extends PayFragment {

	private String questionId;

	private String answerId;

	@Override
	public String getPayBody() {
		return getTitleText();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		questionId = arguments.getString("questionId");
		answerId = arguments.getString("answerId");
		getAnswerOrderInfo(getTitleText(), questionId, answerId);
	}

	@Override
	protected String getTitleText() {
		return "购买答案";
	}
}
