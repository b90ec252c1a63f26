package com.mivetro;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginActivity$15 implements View.OnClickListener {
    final LoginActivity this$0;

    LoginActivity$15(final LoginActivity val$this$0) {
        this.this$0 = val$this$0;
    }

    /**
     * Unlike QQ and WeChat, there is no install check here. The type "wb" must be set before
     * choicePlatform.
     */
    public void onClick(final View view) {
        this.this$0.platformPrefix = "wb";
        this.this$0.choicePlatform(SHARE_MEDIA.SINA);
    }
}
