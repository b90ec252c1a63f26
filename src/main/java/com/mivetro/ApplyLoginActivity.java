/*
 * Screen that hosts ApplyLoginFragment inside the navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ApplyLoginActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		return  new ApplyLoginFragment();
	}

}
