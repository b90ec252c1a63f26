package com.mivetro.im;

import android.content.Context;

import com.easemob.chat.EMMessage;

/**
 * Marks every message of a mentor chat with its question, so SessionsListFragment leaves the
 * conversation out of the ordinary message list. Only the question id is sent; the other question
 * details are not needed on the message.
 */
public class MentorChatFragmentListener extends DefaultChatFragmentListener {
	private String questionId;

	public MentorChatFragmentListener(Context context, String question, String bookname, String questionId,
									  Boolean single, String categoryId, int total, int current) {
		super(context);
		this.questionId = questionId;
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		super.onSetMessageAttributes(message);
		message.setAttribute("questionId", questionId);
		message.setAttribute("is_mentorQA", "1");
	}
}
