package com.mivetro.video;

import android.content.Intent;
import android.os.Bundle;

import com.mivetro.CommentActivity;

/**
 * The video detail page as the video site opens it; with the video_show_comment extra the
 * video's comments are opened over it.
 */
public class VideoPlayActivity extends VideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getBooleanExtra("video_show_comment", false)) {
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("commentId", getIntent().getStringExtra("videoId"));
            intent.putExtra("commentType", 0);
            startActivity(intent);
        }
    }
}
