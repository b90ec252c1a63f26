/*
 * Payment screen for a video, built like CoursePayFragment. It uses the same course_pay_title for
 * the title and pay body, and passes the videoId argument as the third argument of getOrderInfo.
 */
package com.mivetro.pay;

import android.os.Bundle;

import com.mivetro.R;

public class VideoPayFragment extends PayFragment {

	private String videoId;

	@Override
	public String getPayBody() {
		return getTitleText();
	}

	@Override
	protected String getTitleText() {
		return getActivity().getResources().getString(R.string.course_pay_title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		videoId = getArguments().getString("videoId");
		getOrderInfo(getTitleText(), "", videoId, "");
	}
}
