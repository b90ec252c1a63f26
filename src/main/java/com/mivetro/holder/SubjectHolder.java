package com.mivetro.holder;

import android.content.Context;

import com.mivetro.filter.SubjectHolder2;

/**
 * The name SelectMenuView uses for filter.SubjectHolder2.
 */
public class SubjectHolder extends SubjectHolder2 {

	public SubjectHolder(Context context) {
		super(context);
	}

	/**
	 * The listener name SelectMenuView implements; SubjectHolder2 calls it as RightItemSelectedListener.
	 */
	public interface OnRightListViewItemSelectedListener extends RightItemSelectedListener {
	}
}
