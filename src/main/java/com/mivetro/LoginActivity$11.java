package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class LoginActivity$11 implements Response.ErrorListener {
    final LoginActivity this$0;

    LoginActivity$11(final LoginActivity val$this$0) {
        this.this$0 = val$this$0;
    }

    /**
     * On a network failure this hides the progress bar and only logs the error. No message is
     * shown here.
     */
    public void onErrorResponse(final VolleyError volleyError) {
        this.this$0.dismissProgress();
        Utils.logVolleyError(volleyError);
    }
}
