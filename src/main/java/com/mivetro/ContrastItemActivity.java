/*
 * Supplies a new ContrastItemFragment whenever NavBarActivity calls createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * 条文比较的activity
 */
public class ContrastItemActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new ContrastItemFragment();
    }
}
