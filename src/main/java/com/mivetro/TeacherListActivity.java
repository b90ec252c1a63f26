/*
 * Hosts a TeacherListFragment in the nav bar activity and, after the base class handles an
 * activity result, forwards it to the current fragment when one exists.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 讲师列表页
 */
public class TeacherListActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new TeacherListFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(currentFragment!=null){
            currentFragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
