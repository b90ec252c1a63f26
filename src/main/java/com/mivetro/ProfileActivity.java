/*
 * Nav-bar activity whose createFragment returns a new ProfileFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ProfileActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ProfileFragment();
    }

}
