/*
 * Screen that hosts the about page inside the shared navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class AboutActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		return new AboutFragment();
	}

	
}
