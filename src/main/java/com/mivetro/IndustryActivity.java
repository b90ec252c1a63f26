/*
 * Hosts an IndustryFragment supplied to NavBarActivity through createFragment. It keeps a
 * reference so back presses go to the fragment. super.onBackPressed is not called, so back does
 * not finish the activity here.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class IndustryActivity extends NavBarActivity {

    private IndustryFragment industryFragment;
    @Override
    protected Fragment createFragment() {
        industryFragment = new IndustryFragment();
        return industryFragment;
    }

    @Override
    public void onBackPressed() {

        // The reference is null until createFragment has run.
        if(industryFragment != null){
            industryFragment.onBackPressed();
        }
    }
}
