/*
 * Screen whose createFragment supplies a new ExamCategoriesFragment each time it is called.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ExamCategoriesActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ExamCategoriesFragment();
    }


}
