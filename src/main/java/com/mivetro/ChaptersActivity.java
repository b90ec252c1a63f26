/*
 * Hosts a ChaptersFragment under a nav bar, keeps the fragment handed in through
 * setSelectedFragment, and routes activity results and the back key to it.
 */
package com.mivetro;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivetro.backhandler.FragmentSelector;

public class ChaptersActivity extends NavBarActivity implements FragmentSelector {
	private ChaptersFragment chaptersFragment;
	@Override
	protected Fragment createFragment() {
		return new ChaptersFragment();
	}
	/**
	 * 将返回结果转交给chaptersFragment处理。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		chaptersFragment.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed(){
		// super.onBackPressed is never called, so until a ChaptersFragment is selected the back
		// key does nothing.
		if(chaptersFragment != null){
			chaptersFragment.onBackPressed();
		}
	}
	@Override
	public void setSelectedFragment(NavBarFragment selectedFragment) {
		if(selectedFragment instanceof ChaptersFragment)
			chaptersFragment = (ChaptersFragment)selectedFragment;
	}
}
