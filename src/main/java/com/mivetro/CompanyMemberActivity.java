/*
 * Hosts a CompanyMemberFragment, which createFragment builds.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class CompanyMemberActivity extends NavBarActivity{

	@Override
	protected Fragment createFragment() {
		return new CompanyMemberFragment();
	}

}
