/*
 * Hosts whichever fragment the launching Intent names in its className extra, created by
 * reflection and given all Intent extras as arguments.
 */
package com.mivetro.pay;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;
import com.mivetro.util.AppUtils;

public class PayActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		Intent intent = getIntent();
		String className = intent.getStringExtra("className");
		Fragment fragment = null;
		try {
			// The class needs a public no-argument constructor. A missing or wrong name, or a
			// class that is not a Fragment, is logged and yields null.
			fragment = (Fragment) Class.forName(className).newInstance();
			if (fragment != null) {
				fragment.setArguments(intent.getExtras());
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		return fragment;
	}
}
