/*
 * Hosts a TipDetailFragment, returned from createFragment, as the screen's content.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class TipDetailActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new TipDetailFragment();
    }
}
