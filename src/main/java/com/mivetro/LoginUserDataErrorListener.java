/*
 * Handles a failed user-data request only by logging the error; the stored activity is unused and
 * nothing is shown to the user.
 */
package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class LoginUserDataErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginUserDataErrorListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(final VolleyError volleyError) {
        Utils.logException(volleyError);
    }
}
