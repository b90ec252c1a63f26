/*
 * Hosts the psychological test list by giving the list activity base a PsychTestListFragment.
 */
package com.mivetro.psychlogical;

import android.support.v4.app.Fragment;

import com.mivetro.YTYMListActivity;

public class PsychTestListActivity extends YTYMListActivity {
    @Override
    protected Fragment createFragment() {
        return new PsychTestListFragment();
    }
}
