/*
 * Activity whose createFragment override returns a new CompanyDetailFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class CompanyDetailActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new CompanyDetailFragment();
    }
}
