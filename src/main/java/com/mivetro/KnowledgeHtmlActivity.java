/*
 * Hosts a KnowledgeHtmlFragment and forwards activity results to it. The fragment reaches this
 * class through setSelectedFragment, which keeps it only if it is a KnowledgeHtmlFragment.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class KnowledgeHtmlActivity extends NavBarActivity implements FragmentSelector {
    private KnowledgeHtmlFragment htmlFragment;

    @Override
    protected Fragment createFragment() {
        return new KnowledgeHtmlFragment();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on only the request and result codes; the data intent is not forwarded.
        htmlFragment.selfOnActivityResult(requestCode, resultCode);

    }

    @Override
    public void setSelectedFragment(NavBarFragment backHandledFragment) {
        // Other NavBarFragment types are ignored, leaving the stored fragment unchanged.
        if (backHandledFragment instanceof KnowledgeHtmlFragment) {
            htmlFragment = (KnowledgeHtmlFragment) backHandledFragment;
        }
    }
}
