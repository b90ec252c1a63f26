/*
 * Hosts ItemContentFragment inside the NavBarActivity shell.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ItemContentActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new ItemContentFragment();
    }
}
