// Stand-in for Huawei HMS's HmsMessaging: keeps the auto-init switch; there is no HMS Core to act on it.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
	private static final HmsMessaging INSTANCE = new HmsMessaging();
	private boolean autoInitEnabled;

	public static HmsMessaging getInstance(Context context) {
		return INSTANCE;
	}

	public void setAutoInitEnabled(boolean enabled) {
		autoInitEnabled = enabled;
	}
}
