package com.mivetro.video;

import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;

/**
 * Hosts the cart page for buying the video in the videoId extra.
 */
public class VideoPayActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new VideoPayFragment();
    }
}
