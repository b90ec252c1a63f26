/*
 * Navigation-bar activity whose content is a new WeChatNumberFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class WeChatNumberActivity extends NavBarActivity{
    @Override
    protected Fragment createFragment() {
        return new WeChatNumberFragment();
    }
}
