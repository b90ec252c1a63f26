package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

/**
 * Searches within the book in the bookid extra. Results of requests the activity itself started
 * (such as the re-login after an expired token, request 400) are passed to the fragment.
 */
public class SearchSingleBookActivity extends NavBarActivity implements FragmentSelector {
    private SearchSingleBookFragment fragment;

    @Override
    protected Fragment createFragment() {
        return new SearchSingleBookFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        if (selectedFragment instanceof SearchSingleBookFragment) {
            fragment = (SearchSingleBookFragment) selectedFragment;
        }
    }
}
