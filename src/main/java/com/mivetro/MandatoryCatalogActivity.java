/*
 * Hosts a MandatoryCatalogFragment and forwards activity results to it. The fragment registers
 * itself through setSelectedFragment when attached, which stores it in catalogFragment.
 * onActivityResult then passes on only the request and result codes, not the Intent data.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class MandatoryCatalogActivity extends NavBarActivity implements FragmentSelector{

    private MandatoryCatalogFragment catalogFragment;

    @Override
    protected Fragment createFragment() {
        return new MandatoryCatalogFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        catalogFragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        if (selectedFragment instanceof MandatoryCatalogFragment){
            catalogFragment = (MandatoryCatalogFragment) selectedFragment;
        }
    }
}
