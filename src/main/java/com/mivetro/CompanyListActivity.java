/*
 * Supplies CompanyListFragment as the fragment this NavBarActivity hosts.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class CompanyListActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return  new CompanyListFragment();
    }
}
