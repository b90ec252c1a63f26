/*
 * Base activity that places the one fragment from createFragment into the content view and keeps
 * it across recreation. The fragment is tagged with the activity's class name, so a recreated
 * activity finds the existing fragment and reuses it instead of adding a second one.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class NavBarActivity extends YTYMActivity implements AppConstants {

    protected Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        String tag = this.getClass().getName();
        currentFragment = fm.findFragmentByTag(tag);
        // A new fragment is created only when none carries the tag.
        if (currentFragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            currentFragment = createFragment();
            ft.add(android.R.id.content, currentFragment, tag);
            ft.commit();
        }
    }

    protected abstract Fragment createFragment();

}
