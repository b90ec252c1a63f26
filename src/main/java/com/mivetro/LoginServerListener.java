/*
 * Handles the server's reply to a login that carries a User by parsing a StatusToken, and any
 * status other than 7000 is reported via Utils.statusValuesCode. On 7000 it saves the token in the
 * "private" preferences and posts FreeTry and LoginStatus events. The new-user flag then chooses
 * the exit: new accounts go to finishLoginWithUser with the stored user, and existing ones just
 * finish the activity. Unlike the password listener, it does not hide the progress indicator.
 */
package com.mivetro;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.FreeTry;
import com.mivetro.model.LoginStatus;
import com.mivetro.model.StatusToken;
import com.mivetro.model.User;
import com.mivetro.utils.Utils;

import de.greenrobot.event.EventBus;

class LoginServerListener implements Response.Listener<String> {
    final LoginActivity activity;
    /**
     * User captured when the request was built; it is handed on only when the server reports a new
     * account.
     */
    final User user;

    LoginServerListener(final LoginActivity activity, final User user) {
        this.activity = activity;
        this.user = user;
    }

    public void onResponse(final String s) {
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
                edit.commit();
                EventBus.getDefault().post(new FreeTry());
                EventBus.getDefault().post(new LoginStatus());
                // Example: data with isNewUser true leads to finishLoginWithUser(user), and false
                // closes the screen through finishActivity.
                if (statusToken.getData().isNewUser()) {
                    this.activity.finishLoginWithUser(this.user);
                }
                else {
                    this.activity.finishActivity();
                }
            }
        }
    }
}
