/*
 * Supplies OfflineExplainFragment as the fragment NavBarActivity shows for this screen.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class OfflineExplainActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new OfflineExplainFragment();
    }
}
