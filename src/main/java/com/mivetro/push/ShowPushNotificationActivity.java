/*
 * Hosts ShowPushNotificationFragment as the only content of a nav-bar activity.
 */
package com.mivetro.push;

import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;

public class ShowPushNotificationActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new ShowPushNotificationFragment();
    }
}
