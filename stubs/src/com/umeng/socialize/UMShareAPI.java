// Stand-in for Umeng U-Share's UMShareAPI: answers as on a device with no platform client installed;
// a sign-in or profile request is reported to its listener as onStart then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static final int ACTION_AUTHORIZE = 0, ACTION_GET_PROFILE = 2;

	public static UMShareAPI get(Context context) {
		return new UMShareAPI();
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		return false;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		fail(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		fail(platform, ACTION_GET_PROFILE, listener);
	}

	private static void fail(SHARE_MEDIA platform, int action, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(platform, action, new IllegalStateException(platform + " client is not installed"));
	}

	/** No sign-in screen is ever started, so there is no result to hand on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
