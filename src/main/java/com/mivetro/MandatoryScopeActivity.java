/*
 * Hosts MandatoryScopeFragment as its single content fragment through NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class MandatoryScopeActivity extends NavBarActivity {


    @Override
    protected Fragment createFragment() {
        return new MandatoryScopeFragment();
    }
}
