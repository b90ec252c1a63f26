/*
 * Hosts an ExamItemFragment inside the NavBarActivity shell by returning a new one from
 * createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ExamItemActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ExamItemFragment();
    }
}
