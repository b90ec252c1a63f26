/*
 * Supplies OftenItemDetailFragment as the fragment NavBarActivity shows for this screen.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class OftenItemDetailActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new OftenItemDetailFragment();
    }
}
