/*
 * Screen whose createFragment supplies a new EnrollFragment each time it is called.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class EnrollActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new EnrollFragment();
    }
}
