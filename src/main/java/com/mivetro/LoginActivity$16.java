package com.mivetro;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginActivity$16 implements View.OnClickListener {
    final LoginActivity this$0;

    LoginActivity$16(final LoginActivity val$this$0) {
        this.this$0 = val$this$0;
    }

    /**
     * WeChat login starts only if the app is installed; otherwise a toast is shown. The type "wx"
     * is set first, since it later prefixes the open id.
     */
    public void onClick(final View view) {
        if (this.this$0.shareApi.isInstall(this.this$0, SHARE_MEDIA.WEIXIN)) {
            this.this$0.platformPrefix = "wx";
            this.this$0.choicePlatform(SHARE_MEDIA.WEIXIN);
        }
        else {
            Toast.makeText(this.this$0, "\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1", 0).show();
        }
    }
}
