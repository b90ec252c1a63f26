package com.mivetro.video;

import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;
import com.mivetro.VideoTabFragment;
import com.mivetro.utils.Utils;

/**
 * The video site's page of the signed-in user's videos.
 */
public class MyVideoActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return VideoTabFragment.newPage(myVideoUrl + Utils.getToken(this), "我的视频");
    }
}
