/*
 * Supplies a new ZLLoginFragment as the content of this NavBarActivity screen.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ZLLoginActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new ZLLoginFragment();
    }
}
