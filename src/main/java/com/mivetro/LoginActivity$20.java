package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class LoginActivity$20 implements Response.ErrorListener {
    final LoginActivity this$0;

    LoginActivity$20(final LoginActivity val$this$0) {
        this.this$0 = val$this$0;
    }

    /**
     * A failure here is only logged. There is no progress bar to close and no message is shown.
     */
    public void onErrorResponse(final VolleyError volleyError) {
        Utils.logException(volleyError);
    }
}
