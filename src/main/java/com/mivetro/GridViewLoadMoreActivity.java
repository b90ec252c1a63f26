/*
 * Hosts a GridViewLoadMoreFragment, which createFragment supplies to NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class GridViewLoadMoreActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new GridViewLoadMoreFragment();
    }
}
