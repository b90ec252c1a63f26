/*
 * ListView that takes the full height of all its items instead of scrolling itself.
 */
package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VideoListView extends ListView {

	public VideoListView(Context context) {
		super(context);
	}

	public VideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	      // AT_MOST with Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can hold, lets
	      // every item be measured.
	      int expandSpec = MeasureSpec
	            .makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	      super.onMeasure(widthMeasureSpec, expandSpec);
	      }
}
