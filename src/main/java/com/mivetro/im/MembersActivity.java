/*
 * Hosts MembersFragment in the list activity; the starting intent carries groupId.
 */
package com.mivetro.im;

import android.support.v4.app.Fragment;

import com.mivetro.YTYMListActivity;

public class MembersActivity extends YTYMListActivity {

	@Override
	protected Fragment createFragment() {
		return new MembersFragment();
	}

}
