/*
 * Builds a MentorFragment for a one-to-one chat (chatType fixed to 1). It copies the question
 * context from the intent extras into new fragment arguments: the question, its ids, the book
 * name, the flags, and the total and current counters. MentorFragment.setUpView reads these
 * arguments.
 */
package com.mivetro.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivetro.NavBarActivity;

public class MentorActivity extends NavBarActivity{
@Override
    protected Fragment createFragment() {
    	MentorFragment chatFragment =new MentorFragment();
     	// The starting intent must carry extras; getExtras returns null without them.
     	Bundle bundle = getIntent().getExtras();
     	String question = bundle.getString("question");
     	String questionId = bundle.getString("questionId");
     	String bookname = bundle.getString("bookname");
     	String mentorId = bundle.getString("MentorId");
     	// Missing booleans and ints read as false and 0; Bundle.getBoolean returns a primitive,
     	// which is boxed into Boolean here.
     	Boolean single = bundle.getBoolean("single");
     	String userName = bundle.getString("userName");
     	String categoryId = bundle.getString("categoryId");
     	Boolean hasMentor = bundle.getBoolean("HasMentor");
     	int total = bundle.getInt("total");
     	int current = bundle.getInt("current");
    	Bundle args = new Bundle();
		args.putInt("chatType", 1);
		args.putString("userId", bundle.getString("userId"));
		args.putString("question", question);
		args.putString("questionId", questionId);
		args.putString("bookname", bookname);
		args.putBoolean("single", single);
		args.putString("userName", userName);
		args.putString("MentorId", mentorId);
		args.putString("categoryId", categoryId);
		args.putBoolean("HasMentor", hasMentor);
		args.putInt("total", total);
		args.putInt("current", current);
		
		chatFragment.setArguments(args);
	    return chatFragment;
	}
}
