package com.mivetro.video;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mivetro.YTYMActivity;
import com.mivetro.util.FileUtils2;

import java.io.File;

/**
 * Plays the downloaded copy of the video in the videoId extra (video/&lt;videoId&gt;.mp4 under the
 * download folder), with the standard playback controls.
 */
public class LocalVideoPlayerActivity extends YTYMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(new File(FileUtils2.downloadPath, "video/" + getIntent().getStringExtra("videoId") + ".mp4").getPath());
        videoView.start();
    }
}
