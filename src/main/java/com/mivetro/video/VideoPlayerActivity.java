package com.mivetro.video;

import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;
import com.mivetro.VideoTabFragment;

/**
 * The video's detail page (playing, buying, comments) for the videoId extra, titled with the
 * videoName extra.
 */
public class VideoPlayerActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return VideoTabFragment.newPage(videoDetailUrl + getIntent().getStringExtra("videoId"),
                getIntent().getStringExtra("videoName"));
    }
}
