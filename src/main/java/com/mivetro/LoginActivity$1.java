package com.mivetro;

import android.view.View;

class LoginActivity$1 implements View.OnClickListener {
    final LoginActivity this$0;

    LoginActivity$1(final LoginActivity val$mContext) {
        this.this$0 = val$mContext;
    }

    /**
     * Any click just finishes the login activity, with no login attempted.
     */
    public void onClick(final View view) {
        this.this$0.finish();
    }
}
