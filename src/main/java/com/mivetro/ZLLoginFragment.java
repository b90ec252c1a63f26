/*
 * Login screen that sends a username and an encrypted password to a remote API and stores the
 * returned token. ButterKnife.bind in setupUI fills the two EditText fields and wires the button
 * to loginButton, which calls doLogin. doLogin checks both inputs, URL-encodes the username,
 * encrypts the password with passwordEncrypt, shows a progress dialog and makes the request; the
 * response and error listeners run later. On status 7000 the token is saved to the private
 * preferences, a FreeTry event is posted and the host activity finishes with RESULT_OK.
 */
package com.mivetro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.FreeTry;
import com.mivetro.model.StatusToken;
import com.mivetro.pay.alipaybase.Base64Codec;
import com.mivetro.util.RsaUtil;
import com.mivetro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.security.PublicKey;

public class ZLLoginFragment extends NavBarFragment {
    @Bind(R.id.zhulong_username_EditText)
    EditText username_EditText;

    @Bind(R.id.zhulong_password_EditText)
    EditText password_EditText;

    @OnClick(R.id.zhulong_login_button)
    public void loginButton() {
        doLogin();
    }

    public void doLogin() {
        String username = username_EditText.getText().toString();
        // An empty name shows a toast and stops before any request is made; the password below is
        // checked the same way.
        if (!Utils.notEmpty(username)) {
            Toast.makeText(ZLLoginFragment.this.getActivity(), "用户名不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = password_EditText.getText().toString();
        if (!Utils.notEmpty(password)) {
            Toast.makeText(ZLLoginFragment.this.getActivity(), "密码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The single-argument encode uses the platform default charset.
        username = URLEncoder.encode(username);
        password = passwordEncrypt(password);
        // In this method the dialog is closed on the 7000 status path, other statuses, an empty reply
        // and network errors.
        showProgressDialog(getResources().getString(R.string.app_name), "正在登录，请稍候。。。");
        RemoteApi.getInstance().authLogin(getActivity(), username, password, 1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A response that fails isActivityAndResponseValid only closes the dialog
                        // and is not parsed.
                        if (isActivityAndResponseValid(response)) {
                            Gson gson = new Gson();
                            StatusToken res = gson.fromJson(response, StatusToken.class);
                            if (res.getStatusCode() == 7000) {
                                if (res != null) {
                                    String token = res.getData().getToken();
                                    // commit writes synchronously, so the token is stored before
                                    // the activity below finishes and reports its result.
                                    SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("private", getActivity().MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("token", token);
                                    editor.commit();
                                    closeProgressBar();
                                    // Posted on the default EventBus so that any subscriber
                                    // registered for FreeTry is told of the login.
                                    EventBus.getDefault().post(new FreeTry());
                                    getActivity().setResult(getActivity().RESULT_OK);
                                    getActivity().finish();
                                }
                            } else {
                                closeProgressBar();
                                // The code and message go to the shared status handler instead of
                                // finishing, so the user stays on this screen.
                                Utils.statusValuesCode(getActivity(), res.getStatusCode(), res.getMsg());
                            }
                        } else {
                            closeProgressBar();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are logged here and the dialog is closed.
                        closeProgressBar();
                        Utils.logVolleyError(error);
                    }
                });
    }

    /**
     * Encrypts the password bytes, in the platform default charset, with the embedded public key
     * via RsaUtil and encodes the result with Base64Codec; if loading the key or encrypting
     * throws, an empty string is returned.
     */
    public String passwordEncrypt(String password) {
        final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrWVnSOu9m7O8X3taQGXzVlB9B\n" +
                "0Gw1Mvbc0MxKZOxT8SlQVB1Krpu3KfuoxgGE1TikX/JkYJf+D4tTqENqk5pnSZc7\n" +
                "84gWZPEs2O+uz5R/8Ay8qP06uHDzw1oGDrpo8wxWQ7Ae2IwE2gTDtpcyg8NUJp14\n" +
                "uYwsvA47iDpXHGmPxQIDAQAB";
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey(PUBLIC_KEY);
            return Base64Codec.encode(RsaUtil.encryptData(password.getBytes(), publicKey));
        } catch (Exception e) {

        }
        return "";

    }


    @Override
    protected String getTitleText() {
        return "筑龙用户登录";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the root's layout parameters are not taken from a
        // container.
        View root = inflater.inflate(R.layout.activity_zllogin, null, false);
        setRootView(root);
        // Must run before doLogin, since the ViewBinder assigns both EditText fields and the click
        // listener here.
        ButterKnife.bind(this, root);
        return root;
    }
}
