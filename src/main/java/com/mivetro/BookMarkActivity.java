package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

/**
 * Shows the user's bookmarks. Results of requests the activity itself started (such as the re-
 * login after an expired token, request 400) are passed to the fragment.
 */
public class BookMarkActivity extends NavBarActivity implements FragmentSelector {
    private BookMarkFragment fragment;

    @Override
    protected Fragment createFragment() {
        return new BookMarkFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        if (selectedFragment instanceof BookMarkFragment) {
            fragment = (BookMarkFragment) selectedFragment;
        }
    }
}
