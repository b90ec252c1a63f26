/*
 * Hosts MyBooksFragment as its only content fragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class MyBooksActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new MyBooksFragment();
    }
}
