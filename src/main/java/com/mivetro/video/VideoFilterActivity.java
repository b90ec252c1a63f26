/*
 * Hands the navigation-bar host a VideoTabFragment that loads filterPageUrl under a fixed page
 * title.
 */
package com.mivetro.video;

import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;
import com.mivetro.VideoTabFragment;

/**
 * The video site's filter page.
 */
public class VideoFilterActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return VideoTabFragment.newPage(filterPageUrl, "视频筛选");
    }
}
