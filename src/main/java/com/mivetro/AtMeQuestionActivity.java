/*
 * Supplies AtMeFragment as the fragment this NavBarActivity hosts.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class AtMeQuestionActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {


        return new AtMeFragment();
    }

}
