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
                this.this$0.closeProgressBar();
                Toast.makeText(this.this$0, "\u5fae\u4fe1\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            LoginActivity.setUnionId(this.this$0, map.get("unionid"));
            // Example: login type "wx" with openid "abc" gives open id "wxabc". This keeps equal
            // ids from different platforms distinct.
            LoginActivity.setOpenId(this.this$0, LoginActivity.getLoginType(this.this$0) + map.get("openid"));
            LoginActivity.setScreenName(this.this$0, map.get("screen_name"));
            LoginActivity.setGender(this.this$0, map.get("gender"));
            LoginActivity.setAvatarUrl(this.this$0, map.get("profile_image_url"));
        }
        else if (share_MEDIA.equals(SHARE_MEDIA.QQ)) {
            if (!Utils.notEmpty(map.get("openid"))) {
                this.this$0.closeProgressBar();
                Toast.makeText(this.this$0, "QQ\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            LoginActivity.setUnionId(this.this$0, map.get("unionid"));
            LoginActivity.setOpenId(this.this$0, LoginActivity.getLoginType(this.this$0) + map.get("openid"));
            LoginActivity.setScreenName(this.this$0, map.get("screen_name"));
            LoginActivity.setAvatarUrl(this.this$0, map.get("profile_image_url"));
            LoginActivity.setGender(this.this$0, map.get("gender"));
        }
        else if (share_MEDIA.equals(SHARE_MEDIA.SINA)) {
            if (!Utils.notEmpty(map.get("uid"))) {
                this.this$0.closeProgressBar();
                Toast.makeText(this.this$0, "\u5fae\u535a\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                return;
            }
            LoginActivity.setOpenId(this.this$0, LoginActivity.getLoginType(this.this$0) + map.get("uid"));
            LoginActivity.setScreenName(this.this$0, map.get("screen_name"));
            LoginActivity.setAvatarUrl(this.this$0, map.get("profile_image_url"));
            LoginActivity.setGender(this.this$0, map.get("gender"));
        }
        // A platform other than these three skips the id checks and uses whatever values the
        // activity already holds.
        LoginActivity.saveLastLoginType(this.this$0, share_MEDIA);
        // Only non-null profile fields are copied, so absent ones stay unset on the User.
        final User user = new User();
        if (LoginActivity.getScreenName(this.this$0) != null) {
            user.setUserName(LoginActivity.getScreenName(this.this$0));
        }
        if (LoginActivity.getGender(this.this$0) != null) {
            user.setGender(LoginActivity.getGender(this.this$0));
        }
        if (LoginActivity.getAvatarUrl(this.this$0) != null) {
            user.setAvatarFile(LoginActivity.getAvatarUrl(this.this$0));
        }
        // The prefixed open id is the credential, and no password is passed.
        this.this$0.doLogin(LoginActivity.getOpenId(this.this$0), null, user, true, "0");
    }

    public void onError(final SHARE_MEDIA share_MEDIA, final int n, final Throwable t) {
        Toast.makeText(this.this$0, "\u767b\u5f55\u51fa\u73b0\u95ee\u9898,\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
    }

    public void onStart(final SHARE_MEDIA share_MEDIA) {
    }
}
