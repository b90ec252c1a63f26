/*
 * Hosts a TrainFragment as this activity's fragment through the NavBarActivity hook.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class TrainActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new TrainFragment();
    }
}
