/*
 * Hosts a KnowledgeAudioFragment and passes activity results on to the instance registered through
 * setSelectedFragment. Only the request and result codes reach the fragment.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class KnowledgeAudioActivity extends NavBarActivity implements FragmentSelector {

    /**
     * Set only by setSelectedFragment; it stays null until the fragment registers itself.
     */
    private KnowledgeAudioFragment knowledgeAudioFragment;

    @Override
    protected Fragment createFragment() {
        return new KnowledgeAudioFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the fragment to be registered before any result arrives; the Intent data is not
        // forwarded.
        knowledgeAudioFragment.selfOnActivityResult(requestCode, resultCode);
    }

    @Override
    public void setSelectedFragment(NavBarFragment selectedFragment) {
        // Any other fragment type leaves the stored reference as it was.
        if (selectedFragment instanceof KnowledgeAudioFragment) {
            this.knowledgeAudioFragment = (KnowledgeAudioFragment) selectedFragment;
        }
    }
}
