/*
 * Hosts a MandatoryHtmlFragment and passes the request and result codes of each activity result to
 * it. The fragment reference is stored only when setSelectedFragment receives a
 * MandatoryHtmlFragment, and other fragment types are ignored.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class MandatoryHtmlActivity extends NavBarActivity implements FragmentSelector {

    private MandatoryHtmlFragment htmlFragment;

    @Override
    protected Fragment createFragment() {
        return new MandatoryHtmlFragment();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        htmlFragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        if (selectedFragment instanceof MandatoryHtmlFragment) {
            htmlFragment = (MandatoryHtmlFragment) selectedFragment;
        }
    }
}
