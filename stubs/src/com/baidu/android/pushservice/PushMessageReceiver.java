// Stand-in for Baidu Push's PushMessageReceiver: the app's push receiver. Push is local here: a
// broadcast to the receiver carrying "message" is handed to onMessage, one carrying "title" or
// "description" to onNotificationArrived ("custom_content" goes along with either).
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String custom = intent.getStringExtra("custom_content");
		if (intent.hasExtra("message")) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if (intent.hasExtra("title") || intent.hasExtra("description")) {
			onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
