/*
 * Hosts a CommentFragment under a nav bar, keeps the fragment handed in through
 * setSelectedFragment and passes activity results to it.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class CommentActivity extends NavBarActivity implements FragmentSelector {
	private CommentFragment commentFragment;
	@Override
	protected Fragment createFragment() {
		return new CommentFragment();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request and result codes are forwarded; the returned Intent is dropped.
		commentFragment.selfOnActivityResult(requestCode, resultCode);
	}
	@Override
	public void setSelectedFragment(NavBarFragment selectedFragment) {
		if(selectedFragment instanceof CommentFragment)
			commentFragment = (CommentFragment)selectedFragment;
	}
}
