/*
 * Hosts an ExamFragment, keeps a reference to it through the FragmentSelector callback and
 * forwards every activity result to it.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class ExamActivity extends NavBarActivity implements FragmentSelector {

    private ExamFragment examFragment;

    @Override
    protected Fragment createFragment() {
        return new ExamFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // examFragment is set only by setSelectedFragment, so that callback must run before any
        // result comes back.
        examFragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        if(selectedFragment instanceof  ExamFragment){
            this.examFragment = (ExamFragment)selectedFragment;
        }
    }
}
