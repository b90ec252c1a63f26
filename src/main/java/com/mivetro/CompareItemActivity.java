/*
 * Supplies a new CompareItemFragment whenever NavBarActivity calls createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * 条文对比
 */
public class CompareItemActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new CompareItemFragment();
    }
}
