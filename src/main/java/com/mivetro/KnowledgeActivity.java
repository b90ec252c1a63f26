/*
 * Hosts a KnowledgeFragment and passes activity results on to the fragment registered through
 * setSelectedFragment, the FragmentSelector callback. Only the request and result codes are passed
 * on; the result Intent is not.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class KnowledgeActivity extends NavBarActivity implements FragmentSelector { private KnowledgeFragment knowledgeFragment;

    @Override
    protected Fragment createFragment() {
        return new KnowledgeFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requires a KnowledgeFragment to have been registered through setSelectedFragment first;
        // until then the field is null.
        knowledgeFragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        // Fragments of other types are ignored and leave the current reference unchanged.
        if (selectedFragment instanceof KnowledgeFragment) {
            this.knowledgeFragment = (KnowledgeFragment) selectedFragment;
        }
    }
}
