/*
 * Supplies a new FeedbackFragment through createFragment and inherits everything else from
 * NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class FeedbackActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		return new FeedbackFragment();
	}
}
