package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * Hosts a BookVideoFragment inside the NavBarActivity frame.
 */
public class BookVideoActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new BookVideoFragment();
    }
}
