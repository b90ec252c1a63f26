/*
 * Supplies a new OfflineBookFragment whenever NavBarActivity's createFragment hook asks for one.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class OfflineBookActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new OfflineBookFragment();
    }
}
