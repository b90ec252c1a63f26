package com.mivetro;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginActivity$14 implements View.OnClickListener {
    final LoginActivity this$0;

    LoginActivity$14(final LoginActivity val$this$0) {
        this.this$0 = val$this$0;
    }

    /**
     * QQ login starts only if the QQ app is installed; otherwise a toast is shown. The type "qq"
     * is set before choicePlatform because the open id is later prefixed with it.
     */
    public void onClick(final View view) {
        if (this.this$0.shareApi.isInstall(this.this$0, SHARE_MEDIA.QQ)) {
            this.this$0.platformPrefix = "qq";
            this.this$0.choicePlatform(SHARE_MEDIA.QQ);
        }
        else {
            Toast.makeText(this.this$0, "\u60a8\u6ca1\u6709\u5b89\u88c5QQ", 0).show();
        }
    }
}
