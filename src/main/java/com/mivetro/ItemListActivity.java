package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

/**
 * Lists the mandatory items of the book in the bookid extra. Results of requests the activity
 * itself started (such as the re-login after an expired token, request 400) are passed to the
 * fragment.
 */
public class ItemListActivity extends NavBarActivity implements FragmentSelector {
    private ItemListFragment fragment;

    @Override
    protected Fragment createFragment() {
        return new ItemListFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        if (selectedFragment instanceof ItemListFragment) {
            fragment = (ItemListFragment) selectedFragment;
        }
    }
}
