/*
 * Supplies a new ExamCategoryListFragment as the screen's fragment for the nav-bar activity base.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ExamCategoryListActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new ExamCategoryListFragment();
    }
}
