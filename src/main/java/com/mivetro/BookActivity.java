/*
 * Hosts a BookFragment in the navigation-bar shell and forwards activity results to it.
 * setSelectedFragment records the fragment when it is a BookFragment, and onActivityResult passes
 * the request and result codes on after the normal dispatch.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class BookActivity extends NavBarActivity implements FragmentSelector {

    private BookFragment bookFragment;

    @Override
    protected Fragment createFragment() {
        return new BookFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bookFragment is null until setSelectedFragment has received a BookFragment.
        bookFragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment currentFragment) {
        if (currentFragment instanceof BookFragment) {
            bookFragment = (BookFragment) currentFragment;
        }
    }
}
