/*
 * Supplies a new MessageFragment through createFragment and inherits everything else from
 * YTYMListActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class MessageActivity extends YTYMListActivity {

	@Override
	protected Fragment createFragment() {
		return new MessageFragment();
	}
}
