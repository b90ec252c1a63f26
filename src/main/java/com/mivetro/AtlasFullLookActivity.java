/*
 * Hosts an AtlasFullLookFragment inside the navigation-bar activity shell.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class AtlasFullLookActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new AtlasFullLookFragment();
    }
}
