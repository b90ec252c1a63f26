/*
 * Daily study reminder receiver. It puts the category name from the alarm's extras into the
 * notification text. A tap opens ScheduleManageActivity with the same category id and name,
 * bringing it to the front if it is already running.
 */
package com.mivetro.push;

import android.content.Context;
import android.content.Intent;

import com.mivetro.ScheduleManageActivity;

public class AlarmReceiver extends ExamNotificationReceiver {

	
	@Override
	protected String getContentText(Context context, Intent intent) {
		StringBuffer contentText = new StringBuffer();
		contentText.append("该学习 【");
		contentText.append(intent.getStringExtra("categoryName"));
		contentText.append("】 了");
		return contentText.toString();
	}
	
	@Override
	protected Intent getTargetIntent(Context context, Intent intent) {
		Intent targetIntent = new Intent(context, ScheduleManageActivity.class);
		// Both extras are copied over so the schedule screen opens on the category the reminder
		// was set for.
		targetIntent.putExtra("categoryId", intent.getStringExtra("categoryId"));
		targetIntent.putExtra("categoryName", intent.getStringExtra("categoryName"));
		targetIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		return targetIntent;
	}

}
