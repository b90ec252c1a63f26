/*
 * Opens the knowledge list by supplying a KnowledgeListFragment to NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class KnowledgeListActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new KnowledgeListFragment();
    }
}
