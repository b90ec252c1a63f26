/*
 * Screen that hosts AddProjectFragment inside the navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class AddProjectActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		return new AddProjectFragment();
	}

}
