/*
 * Supplies a new OfflineBookMarkFragment whenever NavBarActivity's createFragment hook asks for
 * one.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class OfflineBookMarkActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new OfflineBookMarkFragment();
    }
}
