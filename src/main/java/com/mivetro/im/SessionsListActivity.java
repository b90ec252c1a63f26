/*
 * Hosts SessionsListFragment, the user's conversation list, in a navigation-bar activity.
 */
package com.mivetro.im;

import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;

public class SessionsListActivity extends NavBarActivity{
	
	@Override
	protected Fragment createFragment() {
		return new SessionsListFragment();
	}
}
