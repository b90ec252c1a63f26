/*
 * Navigation-bar activity whose content is a new WebViewFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class WebViewActivity extends NavBarActivity{
	@Override
	protected Fragment createFragment() {
		return new WebViewFragment();
	}
}
