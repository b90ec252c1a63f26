/*
 * Supplies a new ScheduleManageFragment as the content the NavBarActivity base requests through
 * createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ScheduleManageActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ScheduleManageFragment();
    }
}
