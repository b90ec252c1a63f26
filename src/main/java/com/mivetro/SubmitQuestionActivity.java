/*
 * Hosts a new SubmitQuestionFragment, supplied through createFragment to the NavBarActivity base.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class SubmitQuestionActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new SubmitQuestionFragment();
    }
}
