package com.mivetro.video;

import android.content.Context;
import android.util.AttributeSet;

import com.mivetro.widget.YTYMWebView;

/**
 * The video pages' web view; configured and loaded exactly like YTYMWebView.
 */
public class VideoWebView extends YTYMWebView {

    public VideoWebView(Context context) {
        super(context);
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
