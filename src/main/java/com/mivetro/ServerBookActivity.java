/*
 * Supplies a new ServerBookFragment from createFragment, this nav-bar activity's only override.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ServerBookActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ServerBookFragment();
    }
}
