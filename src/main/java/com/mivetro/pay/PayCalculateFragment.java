/*
 * Payment screen for a calculation program. It reads priceId and commodityId from
 * getActivityIntent() rather than from the fragment arguments, and passes them as the second and
 * fourth arguments of getOrderInfo.
 */
package com.mivetro.pay;

import android.os.Bundle;

public class PayCalculateFragment extends PayFragment {

	@Override
	public String getPayBody() {
		return getTitleText();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String priceId = getActivityIntent().getStringExtra("priceId");
		String commodityId = getActivityIntent().getStringExtra("commodityId");
		getOrderInfo(getTitleText(), priceId, "", commodityId);
	}

	@Override
	protected String getTitleText() {
		return "购买计算程序";
	}

}
