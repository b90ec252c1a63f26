/*
 * Opens the chat screen with an AdviceFragment instead of a ChatFragment, copying the intent's
 * userId and chatType (default 1) into the fragment's arguments.
 */
package com.mivetro.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class AdviceActivity extends ChatActivity{
	
	@Override
	protected Fragment createFragment() {
		String toChatUsername=getIntent().getStringExtra("userId");
		int type=getIntent().getIntExtra("chatType", 1);
		AdviceFragment chatFragment =new AdviceFragment();
		Bundle args = new Bundle();
		args.putInt("chatType", type);
		args.putString("userId", toChatUsername);
		chatFragment.setArguments(args);
	    return chatFragment;
	}
}
