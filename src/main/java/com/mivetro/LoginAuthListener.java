/*
 * Handles the outcome of a third-party platform authorization started by LoginActivity. When
 * authorization completes, it asks the activity's shareApi for the user's profile on that platform
 * and sends the answer to the activity's platformInfoListener. Cancel and error only show a short
 * toast (duration 0), and start does nothing.
 */
package com.mivetro;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {
    final LoginActivity activity;

    LoginAuthListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public void onCancel(final SHARE_MEDIA platform, final int n) {
        Toast.makeText(this.activity, "\u53d6\u6d88\u767b\u5f55", 0).show();
    }

    /**
     * The map from authorization is not read here; the profile request is what supplies the login
     * data.
     */
    public void onComplete(final SHARE_MEDIA platform, final int n, final Map<String, String> map) {
        this.activity.shareApi.getPlatformInfo(this.activity, platform, this.activity.platformInfoListener);
    }

    public void onError(final SHARE_MEDIA platform, final int n, final Throwable t) {
        Toast.makeText(this.activity, "\u767b\u5f55\u51fa\u73b0\u95ee\u9898,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
    }

    public void onStart(final SHARE_MEDIA platform) {
    }
}
