/*
 * Supplies a new SearchViewFragment from createFragment, this nav-bar activity's only override.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class SearchViewActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new SearchViewFragment();
    }
}
