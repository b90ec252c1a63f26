/*
 * Screen that hosts AddCompanyFragment inside the navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class AddCompanyActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		return new AddCompanyFragment();
	}

}
