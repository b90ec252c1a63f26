/*
 * Handles a failed login request by first hiding progress. For a third-party login (isTP) it shows
 * a toast while the activity is still alive; otherwise it sets the incorrect-password error on
 * verifyCodeEditText and focuses it. In both cases the error is then passed to
 * Utils.processVolleyError.
 */
package com.mivetro;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class LoginServerErrorListener implements Response.ErrorListener {
    final LoginActivity activity;
    final boolean isTP;

    LoginServerErrorListener(final LoginActivity activity, final boolean isTP) {
        this.activity = activity;
        this.isTP = isTP;
    }

    public void onErrorResponse(final VolleyError volleyError) {
        this.activity.dismissProgress();
        if (this.isTP) {
            // Skips the toast once the activity is finishing, and a toast failure is only logged
            // so it cannot stop the error handling below.
            if (!this.activity.isFinishing()) {
                try {
                    Toast.makeText(this.activity, "\u7b2c\u4e09\u65b9\u5e73\u53f0\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u5c1d\u8bd5\u5176\u5b83\u5e73\u53f0\u6216\u76f4\u63a5\u7528\u624b\u673a\u53f7\u767b\u5f55", 0).show();
                }
                catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
        else {
            this.activity.verifyCodeEditText.setError(this.activity.getString(R.string.error_incorrect_password));
            this.activity.verifyCodeEditText.requestFocus();
        }
        Utils.processVolleyError(this.activity, volleyError);
    }
}
