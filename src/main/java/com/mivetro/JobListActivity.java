/*
 * Hosts a JobListFragment, created by createFragment, under the navigation bar.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class JobListActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new JobListFragment();
    }
}
