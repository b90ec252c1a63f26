/*
 * Returns a new ItemSearchViewFragment whenever NavBarActivity asks for its fragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ItemSearchViewActivity extends NavBarActivity {

	@Override
	protected Fragment createFragment() {
		return new ItemSearchViewFragment();
	}
	
}
