package com.mivetro;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class LoginActivity$13 implements Response.ErrorListener {
    final LoginActivity this$0;
    final boolean val$isTP;

    LoginActivity$13(final LoginActivity val$this$0, final boolean val$isTP) {
        this.this$0 = val$this$0;
        this.val$isTP = val$isTP;
    }

    /**
     * isTP separates a third-party platform login from a password login. Each gets its own
     * feedback before the shared Volley error processing.
     */
    public void onErrorResponse(final VolleyError volleyError) {
        this.this$0.dismissProgress();
        if (this.val$isTP) {
            // No toast is shown on a finishing activity. Any exception from showing it is logged,
            // not thrown.
            if (!this.this$0.isFinishing()) {
                try {
                    Toast.makeText(this.this$0, "\u7b2c\u4e09\u65b9\u5e73\u53f0\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u5c1d\u8bd5\u5176\u5b83\u5e73\u53f0\u6216\u76f4\u63a5\u7528\u624b\u673a\u53f7\u767b\u5f55", 0).show();
                }
                catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
        else {
            // For a password login, the password field gets the incorrect-password error and
            // focus.
            this.this$0.verifyCodeEditText.setError(this.this$0.getString(R.string.error_incorrect_password));
            this.this$0.verifyCodeEditText.requestFocus();
        }
        Utils.processVolleyError(this.this$0, volleyError);
    }
}
