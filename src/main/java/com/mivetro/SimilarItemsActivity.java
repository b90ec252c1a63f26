/*
 * Shows a SimilarItemsFragment inside the navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class SimilarItemsActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new SimilarItemsFragment();
    }

}
