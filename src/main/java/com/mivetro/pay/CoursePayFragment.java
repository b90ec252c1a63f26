/*
 * Payment screen for a course. Once the activity exists, it reads the courseId argument and
 * requests order info with that id as the third argument. The course_pay_title string resource
 * serves as both the title and the pay body.
 */
package com.mivetro.pay;

import android.os.Bundle;

import com.mivetro.R;

public class CoursePayFragment extends PayFragment {

	private String courseId;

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
		courseId = getArguments().getString("courseId");
		getOrderInfo(getTitleText(), "", courseId, "");
	}
}
