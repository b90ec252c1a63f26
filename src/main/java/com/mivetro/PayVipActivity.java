/*
 * Hosts a PayVipFragment, which the base activity obtains through createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * 会员支付
 */

public class PayVipActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new PayVipFragment();
    }
}
