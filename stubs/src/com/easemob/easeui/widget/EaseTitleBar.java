// Stand-in for EaseUI's EaseTitleBar: a back button, a title and a right button shown once it has a
// click listener.
package com.easemob.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {
	private final TextView left, title, right;

	/**
	 * The back and right buttons are text glyphs made in code, whereas EaseUI's title bar inflates
	 * a layout with image views.
	 */
	public EaseTitleBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		left = new TextView(context);
		left.setText("\u2039");
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		right = new TextView(context);
		right.setText("\u22ef");
		right.setVisibility(GONE);
		addView(left);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(right);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setLeftLayoutClickListener(View.OnClickListener listener) {
		left.setOnClickListener(listener);
	}

	public void setRightLayoutClickListener(View.OnClickListener listener) {
		right.setOnClickListener(listener);
		right.setVisibility(VISIBLE);
	}
}
