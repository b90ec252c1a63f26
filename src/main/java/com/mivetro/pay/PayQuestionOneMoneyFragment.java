/*
 * Prepayment screen for a user question. It takes the UserQuestion stored under the "serializable"
 * extra of the activity Intent and requests order info for it with a fixed title.
 */
package com.mivetro.pay;

import android.os.Bundle;
import android.widget.Toast;

import com.mivetro.model.UserQuestion;

public class PayQuestionOneMoneyFragment extends PayFragment {

	@Override
	public String getPayBody() {
		return getTitleText();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UserQuestion question = (UserQuestion) getActivityIntent().getSerializableExtra("serializable");
		// If the extra is missing or null, a short toast is shown and no order is requested.
		if (question != null) {
			getQuestionOrderInfo(getTitleText(), question);
		} else {
			Toast.makeText(getActivity(), "支付出现问题,请移步我要吐槽", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String getTitleText() {
		return "预支付";
	}
}
