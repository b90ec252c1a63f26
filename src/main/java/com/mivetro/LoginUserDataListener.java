/*
 * Checks the server's reply to a user-data request by parsing a non-empty body as a
 * StatusValueModel, and any status other than 7000 is reported through Utils.statusValuesCode. On
 * 7000 the parsed data is not used further.
 */
package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.StatusValueModel;
import com.mivetro.utils.Utils;

class LoginUserDataListener implements Response.Listener<String> {
    final LoginActivity activity;

    LoginUserDataListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public void onResponse(final String s) {
        // A body that Utils.notEmpty rejects is ignored without any message.
        if (Utils.notEmpty(s)) {
            final StatusValueModel statusValueModel = new Gson().fromJson(s, StatusValueModel.class);
            if (statusValueModel.getStatusCode() != 7000) {
                Utils.statusValuesCode(this.activity, statusValueModel.getStatusCode(), statusValueModel.getMsg());
            }
        }
    }
}
