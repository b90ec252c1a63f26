/*
 * Binds each TeacherParams in the list to a row through MyBaseAdapter's view holder. The nickname
 * and introduction go into text views, and the avatar file is handed to the shared Universal Image
 * Loader instance, which loads it into the image view.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.TeacherParams;

import java.util.List;

/**
 * Mentors of a category: avatar, nickname and introduction.
 */
public class TeacherListAdapter extends MyBaseAdapter<TeacherParams> {
	/**
	 * This is the same list object given to the superclass, kept so setData can index it by
	 * position; changes to it appear only after the adapter is notified.
	 */
	private List<TeacherParams> list;

	public TeacherListAdapter(List<TeacherParams> list, Context context, int resId) {
		super(list, context, resId);
		this.list = list;
	}

	@Override
	public void setData(MyViewHolder holder, int position) {
		TeacherParams teacher = list.get(position);
		((TextView) holder.findView(R.id.member_nickname)).setText(teacher.getNickname());
		((TextView) holder.findView(R.id.expert_introduction_TextView)).setText(teacher.getIntroduction());
		ImageLoader.getInstance().displayImage(teacher.getAvatarFile(), (ImageView) holder.findView(R.id.member_avatar));
	}
}
