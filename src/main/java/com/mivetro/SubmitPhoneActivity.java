/*
 * Hosts a SubmitPhoneFragment inside the shared navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

// 提交手机号页面
public class SubmitPhoneActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new SubmitPhoneFragment();
    }
}
