/*
 * Supplies a new PuzzleFragment as this nav-bar activity's fragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class PuzzleActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new PuzzleFragment();
    }
}
