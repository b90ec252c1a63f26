/*
 * Screen that hosts AnswerFragment inside the navigation-bar activity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class AnswerActivity extends NavBarActivity{

	@Override
	protected Fragment createFragment() {
		return new AnswerFragment();
	}

}
