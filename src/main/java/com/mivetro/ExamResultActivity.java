/*
 * Screen whose createFragment supplies a new ExamResultFragment each time it is called.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ExamResultActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ExamResultFragment();
    }

}
