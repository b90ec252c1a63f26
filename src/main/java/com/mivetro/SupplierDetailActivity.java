/*
 * Hosts a new SupplierDetailFragment, supplied through createFragment to the NavBarActivity base.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class SupplierDetailActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new SupplierDetailFragment();
    }
}
