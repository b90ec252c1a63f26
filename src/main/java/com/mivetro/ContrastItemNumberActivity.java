/*
 * Hosts ContrastItemNumberFragment, the screen that sets the comparison count, in a nav-bar
 * activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

//设置条文对比数目 Activity

public class ContrastItemNumberActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ContrastItemNumberFragment();
    }
}
