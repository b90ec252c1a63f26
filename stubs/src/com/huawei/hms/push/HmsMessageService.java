// Stand-in for Huawei HMS's HmsMessageService: the app's push service. Push is local here:
// deliver() starts the service with a token and/or a notification, and onStartCommand hands them
// to onNewToken and onMessageReceived.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
	private static final String EXTRA_TOKEN = "hms_token", EXTRA_TITLE = "hms_title", EXTRA_BODY = "hms_body";

	public static void deliver(Context context, Class<? extends HmsMessageService> service,
			String token, String title, String body) {
		context.startService(new Intent(context, service).putExtra(EXTRA_TOKEN, token)
				.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_BODY, body));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (intent.getStringExtra(EXTRA_TOKEN) != null) {
				onNewToken(intent.getStringExtra(EXTRA_TOKEN));
			}
			if (intent.getStringExtra(EXTRA_TITLE) != null || intent.getStringExtra(EXTRA_BODY) != null) {
				onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_BODY)));
			}
		}
		return START_NOT_STICKY;
	}

	public void onNewToken(String token) {
	}

	public void onMessageReceived(RemoteMessage message) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
