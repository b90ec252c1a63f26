/*
 * Hosts InputPhoneFragment inside the NavBarActivity shell.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class InputPhoneActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new InputPhoneFragment();
    }
}
