package com.mivetro.video;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;
import com.mivetro.VideoTabFragment;

/**
 * The video site's search page for the query extra.
 */
public class VideoSearchActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return VideoTabFragment.newPage(searchUrl + "?query=" + Uri.encode(getIntent().getStringExtra("query")), "视频搜索");
    }
}
