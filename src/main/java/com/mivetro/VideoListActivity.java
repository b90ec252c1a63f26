/*
 * Supplies a new VideoListFragment as the fragment NavBarActivity asks for.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class VideoListActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new VideoListFragment();
    }
}
