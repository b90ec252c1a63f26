/*
 * Hosts a KnowledgeTabFragment as this nav-bar activity's content.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class KnowledgeTabActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new KnowledgeTabFragment();
    }
}
