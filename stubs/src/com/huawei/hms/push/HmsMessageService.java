// Stand-in for Huawei HMS's HmsMessageService: the app's push service. There is no HMS Core here to
// start it, so a token or a message reaches it only when onNewToken / onMessageReceived is called.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

	public void onNewToken(String token) {
	}

	public void onMessageReceived(RemoteMessage message) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
