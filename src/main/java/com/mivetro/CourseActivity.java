/*
 * Screen whose createFragment supplies a new CourseFragment each time it is called.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class CourseActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new CourseFragment();
    }
}
