/*
 * Shared base for category reminders. The title is the app name, and the id is the category id's
 * hash, which is also the alarm request code.
 */
package com.mivetro.push;

import android.content.Context;
import android.content.Intent;

import com.mivetro.R;

public abstract class ExamNotificationReceiver extends YTYMNotificationReceiver {
	
	@Override
	protected int getNotificationId(Context context, Intent intent) {
		// A missing categoryId extra throws here. Reusing the same id replaces the earlier
		// notification for that category instead of stacking a new one.
		return intent.getStringExtra("categoryId").hashCode();
	}

	@Override
	protected String getTitle(Context context, Intent intent) {
		return context.getResources().getString(R.string.app_name);
	}

}
