/*
 * Hosts question search, supplying SearchQuestionFragment to its navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class SearchQuestionActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new SearchQuestionFragment();
    }
}
