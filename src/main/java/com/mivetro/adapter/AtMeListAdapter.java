/*
 * Binds each MentorAnswerQuestion to a row of the layout passed in, through MyBaseAdapter's
 * holder.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MentorAnswerQuestion;

import java.util.List;

/**
 * Questions put to the mentor: asker, time, question and, once answered, the latest answer.
 */
public class AtMeListAdapter extends MyBaseAdapter<MentorAnswerQuestion> {
	/**
	 * The same list the base class counts, kept here so setData can read the item at a position.
	 */
	private List<MentorAnswerQuestion> list;

	/**
	 * The rows need no category, so categoryId is not kept.
	 */
	public AtMeListAdapter(List<MentorAnswerQuestion> list, Context context, int resId, String categoryId) {
		super(list, context, resId);
		this.list = list;
	}

	@Override
	public void setData(MyViewHolder holder, int position) {
		MentorAnswerQuestion question = list.get(position);
		((TextView) holder.findView(R.id.member_nickname)).setText(question.getNickname());
		((TextView) holder.findView(R.id.time_TextView)).setText(question.getCreated());
		((TextView) holder.findView(R.id.content)).setText(question.getUserQAQuestionContent());
		TextView answer = (TextView) holder.findView(R.id.answer_TextView);
		List<MentorAnswerQuestion.UserQAMentorAnswerVOListEntity> answers = question.getUserQAMentorAnswerVOList();
		// Only the last answer in the list is shown. With no answers or a null list the view is
		// hidden, which also clears a recycled row.
		if (answers != null && answers.size() > 0) {
			answer.setText(answers.get(answers.size() - 1).getAnswerContent());
			answer.setVisibility(View.VISIBLE);
		} else {
			answer.setVisibility(View.GONE);
		}
	}
}
