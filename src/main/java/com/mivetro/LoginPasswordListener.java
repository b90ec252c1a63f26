/*
 * Handles the server's reply to a password login by parsing it into a StatusToken. Any status
 * other than 7000 is reported through Utils.statusValuesCode. On 7000 the listener stores the
 * returned token in the "private" preferences under "token", posts FreeTry and LoginStatus events,
 * and finishes the login with no user.
 */
package com.mivetro;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.FreeTry;
import com.mivetro.model.LoginStatus;
import com.mivetro.model.StatusToken;
import com.mivetro.utils.Utils;

import de.greenrobot.event.EventBus;

class LoginPasswordListener implements Response.Listener<String> {
    final LoginActivity activity;

    LoginPasswordListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public void onResponse(final String s) {
        // Progress is hidden first, so it disappears even when the body is empty or the login
        // fails.
        this.activity.dismissProgress();
        if (this.activity != null && Utils.notEmpty(s)) {
            final StatusToken statusToken = new Gson().fromJson(s, StatusToken.class);
            if (statusToken.getStatusCode() != 7000) {
                Utils.statusValuesCode(this.activity, statusToken.getStatusCode(), statusToken.getMsg());
            }
            else if (statusToken != null) {
                final String token = statusToken.getData().getToken();
                final SharedPreferences sharedPreferences = this.activity.getApplicationContext().getSharedPreferences("private", 0);
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("token", token);
                // commit writes synchronously, so the token is in storage before the events below
                // notify subscribers.
                edit.commit();
                EventBus.getDefault().post(new FreeTry());
                EventBus.getDefault().post(new LoginStatus());
                // No User is passed here, unlike the server-login listener, which hands one on for
                // new accounts.
                this.activity.finishLoginWithUser(null);
            }
        }
    }
}
