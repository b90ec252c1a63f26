package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * Hosts a BookSearchFragment inside the NavBarActivity frame.
 */
public class BookSearchActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new BookSearchFragment();
    }
}
