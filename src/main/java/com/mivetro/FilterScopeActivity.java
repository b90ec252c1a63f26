/*
 * Hosts a FilterScopeFragment as the only content of a NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class FilterScopeActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new FilterScopeFragment();
    }
}
