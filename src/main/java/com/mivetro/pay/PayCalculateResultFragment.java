/*
 * Payment screen for a calculation result. It passes the resultId argument and a fixed title to
 * getCalculateResultOrderInfo, and reuses the title as the pay body.
 */
package com.mivetro.pay;

import android.os.Bundle;

public class PayCalculateResultFragment extends PayFragment {

	private String resultId;

	@Override
	public String getPayBody() {
		return getTitleText();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resultId = getArguments().getString("resultId");
		getCalculateResultOrderInfo(getTitleText(), resultId);
	}

	@Override
	protected String getTitleText() {
		return "购买结算结果";
	}
}
