/*
 * Supplies a new SettingsFragment from createFragment, this nav-bar activity's only override.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class SettingsActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new SettingsFragment();
    }
}
