/*
 * Hosts an OftenItemHtmlFragment, which the base activity obtains through createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class OftenItemHtmlActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new OftenItemHtmlFragment();
    }
}
