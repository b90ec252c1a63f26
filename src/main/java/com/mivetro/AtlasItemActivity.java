/*
 * Hosts an AtlasItemFragment inside the navigation-bar activity shell.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class AtlasItemActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new AtlasItemFragment();
    }
}
