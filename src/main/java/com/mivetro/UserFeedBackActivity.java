/*
 * Hosts UserFeedBackFragment by returning a new instance from createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class UserFeedBackActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new UserFeedBackFragment();
    }
}
