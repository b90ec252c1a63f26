/*
 * Supplies a new MySearchScopeFragment through createFragment and inherits everything else from
 * NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class MySearchScopeActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new MySearchScopeFragment();
    }

}
