/*
 * Supplies a new MentorAnswerFragment through createFragment and inherits everything else from
 * NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class MentorAnswerActivity extends NavBarActivity{
    @Override
    protected Fragment createFragment(){
        return new MentorAnswerFragment();
    }
}
