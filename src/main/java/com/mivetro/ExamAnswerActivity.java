/*
 * Hosts an ExamAnswerFragment as this NavBarActivity's content.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ExamAnswerActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new ExamAnswerFragment();
    }
}
