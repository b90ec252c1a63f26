package com.mivetro;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mivetro.model.User;
import com.mivetro.utils.Utils;

import java.util.Map;

class LoginActivity$18 implements UMAuthListener {
    final LoginActivity this$0;

    LoginActivity$18(final LoginActivity val$this$0) {
        this.this$0 = val$this$0;
    }

    public void onCancel(final SHARE_MEDIA share_MEDIA, final int n) {
        Toast.makeText(this.this$0, "\u53d6\u6d88\u767b\u5f55", 0).show();
    }

    // Reads the platform profile and logs in with it; the open id is prefixed with the login type.
    public void onComplete(final SHARE_MEDIA share_MEDIA, final int n, final Map<String, String> map) {
        // A null profile returns without any message.
        if (map == null) {
            return;
        }
        // Each platform uses its own id key: WeChat and QQ use "openid", Sina uses "uid". An empty
        // id closes the progress bar, shows a toast and stops.
        if (share_MEDIA.equals(SHARE_MEDIA.WEIXIN)) {
            if (!Utils.notEmpty(map.get("openid"))) {
                this.this$0.dismissProgress();
                Toast.makeText(this.this$0, "\u5fae\u4fe1\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            this.this$0.unionId = map.get("unionid");
            // Example: login type "wx" with openid "abc" gives open id "wxabc". This keeps equal
            // ids from different platforms distinct.
            this.this$0.loginUid = this.this$0.platformPrefix + map.get("openid");
            this.this$0.screenName = map.get("screen_name");
            this.this$0.gender2 = map.get("gender");
            this.this$0.avatarUrl = map.get("profile_image_url");
        }
        else if (share_MEDIA.equals(SHARE_MEDIA.QQ)) {
            if (!Utils.notEmpty(map.get("openid"))) {
                this.this$0.dismissProgress();
                Toast.makeText(this.this$0, "QQ\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            this.this$0.unionId = map.get("unionid");
            this.this$0.loginUid = this.this$0.platformPrefix + map.get("openid");
            this.this$0.screenName = map.get("screen_name");
            this.this$0.avatarUrl = map.get("profile_image_url");
            this.this$0.gender2 = map.get("gender");
        }
        else if (share_MEDIA.equals(SHARE_MEDIA.SINA)) {
            if (!Utils.notEmpty(map.get("uid"))) {
                this.this$0.dismissProgress();
                Toast.makeText(this.this$0, "\u5fae\u535a\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            this.this$0.loginUid = this.this$0.platformPrefix + map.get("uid");
            this.this$0.screenName = map.get("screen_name");
            this.this$0.avatarUrl = map.get("profile_image_url");
            this.this$0.gender2 = map.get("gender");
        }
        // A platform other than these three skips the id checks and uses whatever values the
        // activity already holds.
        this.this$0.saveLastLoginType(share_MEDIA);
        // Only non-null profile fields are copied, so absent ones stay unset on the User.
        final User user = new User();
        if (this.this$0.screenName != null) {
            user.setUserName(this.this$0.screenName);
        }
        if (this.this$0.gender2 != null) {
            user.setGender(this.this$0.gender2);
        }
        if (this.this$0.avatarUrl != null) {
            user.setAvatarFile(this.this$0.avatarUrl);
        }
        // The prefixed open id is the credential, and no password is passed.
        this.this$0.loginToServer(this.this$0.loginUid, null, user, true, "0");
    }

    public void onError(final SHARE_MEDIA share_MEDIA, final int n, final Throwable t) {
        Toast.makeText(this.this$0, "\u767b\u5f55\u51fa\u73b0\u95ee\u9898,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
    }

    public void onStart(final SHARE_MEDIA share_MEDIA) {
    }
}
