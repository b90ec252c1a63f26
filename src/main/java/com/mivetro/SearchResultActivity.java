/*
 * Hosts a SearchResultFragment through NavBarActivity and forwards activity results to it.
 * setSelectedFragment stores the fragment only when it has that type, and onActivityResult passes
 * on only the request and result codes, not the Intent.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class SearchResultActivity extends NavBarActivity implements FragmentSelector{

    private SearchResultFragment resultFragment;

    @Override
    protected Fragment createFragment() {
        return new SearchResultFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultFragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment fragment) {
        if (fragment instanceof SearchResultFragment){
            this.resultFragment = (SearchResultFragment) fragment;
        }
    }
}
