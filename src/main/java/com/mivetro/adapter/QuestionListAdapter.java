package com.mivetro.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.NoteLookQuestion;

import java.util.List;

/**
 * Plaza questions: asker, time and question. Items must be NoteLookQuestion whatever T is.
 */
public class QuestionListAdapter<T> extends MyBaseAdapter<T> {

	/**
	 * The rows need no category, so categoryId is not kept.
	 */
	public QuestionListAdapter(Context context, int resId, List<T> list, String categoryId) {
		super(list, context, resId);
	}

	@Override
	public void setData(MyViewHolder holder, int position) {
		NoteLookQuestion question = (NoteLookQuestion) getItem(position);
		((TextView) holder.findView(R.id.member_nickname)).setText(question.getNickname());
		((TextView) holder.findView(R.id.time_TextView)).setText(question.getCreated());
		((TextView) holder.findView(R.id.content)).setText(question.getUserQAQuestionContent());
	}
}
