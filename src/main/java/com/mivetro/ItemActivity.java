package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

/**
 * Shows one item (extras bookid, itemid, query...); subclasses supply another ItemFragment.
 * Results of requests the activity itself started (such as the re-login after an expired token,
 * request 400) are passed to the fragment.
 */
public class ItemActivity extends NavBarActivity implements FragmentSelector {
    private ItemFragment fragment;

    @Override
    protected Fragment createFragment() {
        return new ItemFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        if (selectedFragment instanceof ItemFragment) {
            fragment = (ItemFragment) selectedFragment;
        }
    }
}
