/*
 * Supplies a new UserPhoneNumberFragment as the fragment NavBarActivity asks for.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class UserPhoneNumberActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new UserPhoneNumberFragment();
    }
}
