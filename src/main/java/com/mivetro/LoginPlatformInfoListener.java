/*
 * Turns the profile that a social platform returns into a login with the app server. onComplete
 * copies the platform id, name, gender and avatar into LoginActivity's fields, records the
 * platform as the last login type and calls loginToServer with them. Cancel and error show a short
 * toast.
 */
package com.mivetro;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mivetro.model.User;
import com.mivetro.utils.Utils;

import java.util.Map;

class LoginPlatformInfoListener implements UMAuthListener {
    final LoginActivity activity;

    LoginPlatformInfoListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public void onCancel(final SHARE_MEDIA platform, final int n) {
        Toast.makeText(this.activity, "\u53d6\u6d88\u767b\u5f55", 0).show();
    }

    // Reads the platform profile and logs in with it; the open id is prefixed with the login type.
    public void onComplete(final SHARE_MEDIA platform, final int n, final Map<String, String> map) {
        // A null profile returns at once, without dismissing the progress indicator and without
        // logging in.
        if (map == null) {
            return;
        }
        if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            // WeChat and QQ identify the user by openid. Without one, the progress is dismissed
            // and nothing is stored or sent.
            if (!Utils.notEmpty(map.get("openid"))) {
                this.activity.dismissProgress();
                Toast.makeText(this.activity, "\u5fae\u4fe1\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            // Only WeChat and QQ set unionId; after a Sina login it keeps whatever value it had
            // before.
            this.activity.unionId = map.get("unionid");
            // The platform prefix is read from the activity at this point. For example, prefix A
            // and openid 42 give loginUid A42.
            this.activity.loginUid = this.activity.platformPrefix + map.get("openid");
            this.activity.screenName = map.get("screen_name");
            this.activity.gender2 = map.get("gender");
            this.activity.avatarUrl = map.get("profile_image_url");
        }
        else if (platform.equals(SHARE_MEDIA.QQ)) {
            if (!Utils.notEmpty(map.get("openid"))) {
                this.activity.dismissProgress();
                Toast.makeText(this.activity, "QQ\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            this.activity.unionId = map.get("unionid");
            this.activity.loginUid = this.activity.platformPrefix + map.get("openid");
            this.activity.screenName = map.get("screen_name");
            this.activity.avatarUrl = map.get("profile_image_url");
            this.activity.gender2 = map.get("gender");
        }
        else if (platform.equals(SHARE_MEDIA.SINA)) {
            // Sina identifies the user by uid instead of openid, with the same prefixing.
            if (!Utils.notEmpty(map.get("uid"))) {
                this.activity.dismissProgress();
                Toast.makeText(this.activity, "\u5fae\u535a\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            this.activity.loginUid = this.activity.platformPrefix + map.get("uid");
            this.activity.screenName = map.get("screen_name");
            this.activity.avatarUrl = map.get("profile_image_url");
            this.activity.gender2 = map.get("gender");
        }
        // A platform other than these three sets no field above, so the login goes on with the
        // values already held by the activity.
        this.activity.saveLastLoginType(platform);
        // Only the profile values that are present are copied, so absent ones stay unset on the
        // User.
        final User user = new User();
        if (this.activity.screenName != null) {
            user.setUserName(this.activity.screenName);
        }
        if (this.activity.gender2 != null) {
            user.setGender(this.activity.gender2);
        }
        if (this.activity.avatarUrl != null) {
            user.setAvatarFile(this.activity.avatarUrl);
        }
        // loginUid is passed as the login id and null in the second place; true and "0" go through
        // as they stand.
        this.activity.loginToServer(this.activity.loginUid, null, user, true, "0");
    }

    public void onError(final SHARE_MEDIA platform, final int n, final Throwable t) {
        Toast.makeText(this.activity, "\u767b\u5f55\u51fa\u73b0\u95ee\u9898,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
    }

    public void onStart(final SHARE_MEDIA platform) {
    }
}
