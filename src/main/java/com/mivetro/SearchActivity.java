/*
 * Opens the search results screen by supplying SearchResultFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class SearchActivity extends SearchResultActivity {

    @Override
    protected Fragment createFragment() {
        return new SearchResultFragment();
    }
}
