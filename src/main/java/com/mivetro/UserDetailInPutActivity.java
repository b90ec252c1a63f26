/*
 * Hosts UserDetailInPutFragment by returning a new instance from createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class UserDetailInPutActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new UserDetailInPutFragment();
    }
}
