/*
 * Nav bar activity whose only content is a CheckUpdateFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class CheckUpdateActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		return new CheckUpdateFragment();
	}

}
