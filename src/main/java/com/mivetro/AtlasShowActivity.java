package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * Shows AtlasShowFragment inside the NavBarActivity frame.
 */
public class AtlasShowActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new AtlasShowFragment();
    }
}
