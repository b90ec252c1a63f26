/*
 * Hosts a PayAgreementFragment, which the base activity obtains through createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class PayAgreementActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new PayAgreementFragment();
    }
}
