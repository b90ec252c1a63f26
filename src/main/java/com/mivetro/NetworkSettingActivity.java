/*
 * Hosts NetworkSettingFragment as this screen's only page through createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class NetworkSettingActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new NetworkSettingFragment();
    }
}
