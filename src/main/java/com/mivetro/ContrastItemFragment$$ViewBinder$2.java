package com.mivetro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContrastItemFragment$$ViewBinder$2 extends DebouncingOnClickListener {
	final ContrastItemFragment$$ViewBinder this$0;

	final ContrastItemFragment val$target;

	ContrastItemFragment$$ViewBinder$2(ContrastItemFragment$$ViewBinder binder, ContrastItemFragment target) {
		this.this$0 = binder;
		this.val$target = target;
	}

	/**
	 * Forwards a debounced click to openAudio on the fragment given at construction.
	 */
	public void doClick(View view) {
		this.val$target.openAudio();
	}
}
