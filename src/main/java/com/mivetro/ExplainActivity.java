/*
 * Hosts an ExplainFragment in the ItemActivity shell through createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * 实解
 */

public class ExplainActivity extends ItemActivity {

    @Override
    protected Fragment createFragment() {
        return new ExplainFragment();
    }
}
