/*
 * Admission-ticket printing reminder receiver: it wraps the alarm's category name in fixed text
 * and, on tap, keeps the inherited splash-screen target.
 */
package com.mivetro.push;

import android.content.Context;
import android.content.Intent;

public class PrintAlarmReceiver extends ExamNotificationReceiver {

	@Override
	protected String getContentText(Context context, Intent intent) {
		StringBuffer contentText = new StringBuffer();
		contentText.append("该打印 【");
		contentText.append(intent.getStringExtra("categoryName"));
		contentText.append("】 的准考证了");
		return contentText.toString();
	}

}
