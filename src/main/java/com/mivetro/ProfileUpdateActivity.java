/*
 * Supplies a new ProfileUpdateFragment as this nav-bar activity's fragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ProfileUpdateActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ProfileUpdateFragment();
    }
}
