/*
 * Hosts a TipsFragment, returned from createFragment, as the screen's content.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class TipsActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new TipsFragment();
    }

}
