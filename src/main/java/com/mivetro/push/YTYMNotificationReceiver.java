/*
 * Turns alarm broadcasts into local notifications and schedules or cancels those alarms.
 * Subclasses supply the title, text, id and optionally the tap target, and onReceive assembles
 * them. The static helpers register elapsed-realtime alarms whose PendingIntent request code is
 * the category id's hash, so each category has one alarm per receiver class. Scheduling again with
 * the same category and class replaces that alarm, and remindClose must be given the same class to
 * find it.
 */
package com.mivetro.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.mivetro.R;
import com.mivetro.SplashActivity;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 本地通知的模版，需要重写三个方法	
 */
public abstract class YTYMNotificationReceiver extends BroadcastReceiver {

	/**
	 * 收到通知时
	 * 
	 * @param intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// One request code per notification: PendingIntents differing only in extras are one, so a shared code
		// would open every notification's target with the extras of the first one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, getNotificationId(context, intent),
				getTargetIntent(context, intent), 0);

		// The plain Builder constructor is used, with no notification channel.
		Notification.Builder notificationBuilder = new Notification.Builder(context);

		// 设置提示符号
		notificationBuilder.setSmallIcon(R.drawable.appicon108);
		// 设置动作
		notificationBuilder.setContentIntent(pendingIntent);
		// 设置图标
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon108);
		// 缩小图标
		icon = Bitmap.createScaledBitmap(icon, 128, 128, false);
		notificationBuilder.setLargeIcon(icon);
		
		// The notification is dismissed when tapped.
		notificationBuilder.setAutoCancel(true);

		// 设置信息
		notificationBuilder.setContentTitle(getTitle(context, intent));
		notificationBuilder.setContentText(getContentText(context, intent));

		Notification notification = notificationBuilder.build();
		
		// getNotificationId is called again here and must return the same value it gave as the
		// request code above.
		notificationManager.notify(getNotificationId(context, intent), notification);
	}

	/**
	 * 获取主题文本
	 * @param intent 
	 * @return
	 */
	protected abstract String getTitle(Context context, Intent intent);
	
	/**
	 * 获得文本
	 * @param intent
	 * @return
	 */
	protected abstract String getContentText(Context context, Intent intent);
	
	/**
	 * 获得目标Intent, 一般为activity的点击跳转,默认跳转至启动页面(SplashActivity)
	 * @param context
	 * @param intent
	 * @return
	 */
	protected Intent getTargetIntent(Context context, Intent intent) {
		// Default tap target, used by the apply and print receivers, which do not override it.
		return new Intent(context, SplashActivity.class);
	}
	
	/**
	 * 获取要显示的ID
	 * @param context
	 * @param intent
	 * @return
	 */
	protected abstract int getNotificationId(Context context, Intent intent);
	
	/**
	 * 设置普通提醒
	 * 
	 * @param activity
	 * @param categoryId
	 */
	public static void remindOpen(Activity activity, int hour, int minute, String categoryId, String categoryName) {
		// distinct categoryIds can share a hash and then overwrite each other's alarm.
		int requestCode = categoryId.hashCode();
		Intent intent = new Intent(activity, AlarmReceiver.class);
		intent.putExtra("categoryName", categoryName);
		intent.putExtra("categoryId", categoryId);
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, so a new
		// hour or name replaces the old one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Base for the trigger time, because ELAPSED_REALTIME_WAKEUP counts from boot rather than
		// wall-clock time.
		long triggerAtTime = SystemClock.elapsedRealtime();
		long curr = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// calendar正时区使用东八区时间
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Fields are set in GMT+8 whatever the device time zone is.
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long calTime = calendar.getTimeInMillis();
		// Example: it is 09:00 and the reminder is for 08:30, so today's 08:30 has passed and the
		// alarm moves to tomorrow, 23.5 hours ahead.
		if (curr > calTime) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			calTime = calendar.getTimeInMillis();
		}
		// The wall-clock gap is added to the boot-relative base. curr and the base are sampled a
		// few instants apart.
		triggerAtTime += (calTime - curr);// 从开机起时间的延迟时间
		// One day is 86,400,000 ms, so the alarm repeats daily.
		long timeIn_24h = 24 * 60 * 60 * 1000;
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, timeIn_24h, pendingIntent);
	}

	/**
	 * 在时间到达时开启报名或打印提醒
	 * @param activity
	 * @param time 绝对时间
	 * @param categoryId
	 * @param categoryName
	 * @param intentClass
	 */
	public static void applyAndPrintRemindOpen(Activity activity,long time, String categoryId, String categoryName, Class intentClass) {
		// Same request-code rule as remindOpen. intentClass picks which receiver gets the
		// broadcast.
		int requestCode = categoryId.hashCode();
		Intent intent = new Intent(activity, intentClass);
		intent.putExtra("categoryName", categoryName);
		intent.putExtra("categoryId", categoryId);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerAtTime = SystemClock.elapsedRealtime();
		// 换算为从开机起的时间
		long timeDelta = time - System.currentTimeMillis() + triggerAtTime;
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// An interval of 0 is passed instead of a repeat period.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeDelta, 0, pendingIntent);
	}
	
	/**
	 * Cancels the alarm scheduled for this category and receiver class.
	 */
	public static void remindClose(Activity activity, String categoryId, Class intentClass) {
		int requestCode = categoryId.hashCode();
		// No extras are needed, because PendingIntent matching ignores extras; the class and
		// request code must equal those used when scheduling.
		Intent intent = new Intent(activity, intentClass);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
	
}
