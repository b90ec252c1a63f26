/*
 * Shows DownloadChaptersFragment inside a nav-bar activity through createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class DownloadChaptersActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new DownloadChaptersFragment();
    }
}
