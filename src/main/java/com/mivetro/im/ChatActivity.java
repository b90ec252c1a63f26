/*
 * Hosts a ChatFragment and passes it the intent's userId and chatType as arguments; chatType
 * defaults to 1, the single-user case that ChatFragment titles by nickname.
 */
package com.mivetro.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;

public class ChatActivity extends NavBarActivity{
	
	@Override
	protected Fragment createFragment() {
		String toChatUsername=getIntent().getStringExtra("userId");
		int type=getIntent().getIntExtra("chatType", 1);
		ChatFragment chatFragment =new ChatFragment();
		Bundle args = new Bundle();
		args.putInt("chatType", type);
		args.putString("userId", toChatUsername);
		chatFragment.setArguments(args);
	    return chatFragment;
	}
}
