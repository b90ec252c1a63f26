/*
 * Hosts a ProductDetailFragment and routes the back button to it. The fragment registers itself
 * through setSelectedFragment, and onBackPressed forwards to it instead of the default back
 * handling.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class ProductDetailActivity extends NavBarActivity implements FragmentSelector {
    private ProductDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        return new ProductDetailFragment();
    }

    @Override
    public void onBackPressed() {
        // Until the fragment registers, back presses do nothing, since super.onBackPressed is not
        // called.
        if (detailFragment != null) {
            detailFragment.onBackPressed();
        }
    }

    @Override
    public void setSelectedFragment(NavBarFragment navBarFragment) {
        if (navBarFragment instanceof ProductDetailFragment) {
            detailFragment = (ProductDetailFragment) navBarFragment;
        }
    }
}
