/*
 * GridView that takes the full height of all its rows instead of scrolling.
 */
package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VideoGridView extends GridView {

	public VideoGridView(Context context) {
		super(context);
	}

	public VideoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the bits a MeasureSpec keeps for
		// size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
