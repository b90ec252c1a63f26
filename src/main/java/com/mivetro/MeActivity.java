/*
 * Hosts MeFragment as its single content fragment through NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class MeActivity extends NavBarActivity implements AppConstants {



    @Override
    protected Fragment createFragment() {
        return new MeFragment();
    }
}
