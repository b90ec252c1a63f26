/*
 * Handles a failed password-login request by hiding the activity's progress indicator and logging
 * the Volley error, without showing a message.
 */
package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class LoginPasswordErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginPasswordErrorListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(final VolleyError volleyError) {
        this.activity.dismissProgress();
        Utils.logVolleyError(volleyError);
    }
}
