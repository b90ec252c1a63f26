/*
 * Lets a user set a password for the account's phone number. When the activity is ready, loadData
 * fetches the bound number and shows it in a read-only label; if none is bound it opens
 * UserPhoneNumberActivity with request 102, and onActivityResult either shows the returned number
 * or closes the screen. confirm() then sends the label's phone and a digest of the trimmed
 * password through RemoteApi, and closes the activity once the server answers with status 7000.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.PhoneNumber;
import com.mivetro.model.StatusPhoneNumber;
import com.mivetro.model.StatusValueModel;
import com.mivetro.pay.weixin.DigestHelper;
import com.mivetro.utils.Utils;

public class UserPasswordFragment extends NavBarFragment {

    @Bind(R.id.userpassword_password_EditText)
    EditText password_EditText;
    @Bind(R.id.userpassword_phone_TextView)
    TextView  phone_TextView;

    /**
     * Last number read from the server in loadData; it is not updated when a number comes back
     * from UserPhoneNumberActivity.
     */
    private String phoneNumber;

    @OnClick(R.id.userpassword_confirm_button)
    public void confirm() {
        // The phone is read from the label, so it is whatever loadData or onActivityResult last
        // showed.
        String phone = phone_TextView.getText().toString();
        if(!Utils.notEmpty(phone)) {
            Toast.makeText(getActivity(),"手机号不可为空",Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the password is trimmed, so surrounding spaces never reach the digest.
        String password = password_EditText.getText().toString().trim();
        if(!Utils.notEmpty(password)) {
            Toast.makeText(getActivity(),"密码不可为空",Toast.LENGTH_SHORT).show();
            return;
        }

        // getBytes uses the platform default charset, and only this digest, not the plain
        // password, is put in the request.
        String digest = DigestHelper.getMessageDigest(password.getBytes());
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setPassword(digest);
        phoneNumber.setPhone(phone);
        RemoteApi.getInstance().updateUserPassword(getActivity(), phoneNumber, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isActivityAndResponseValid(response)) {
                    StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                    // Only 7000 closes the activity; any other code and its message go to
                    // Utils.statusValuesCode.
                    if(statusValueModel.getStatusCode() == 7000){
                        getActivity().finish();
                    }else {
                        Utils.statusValuesCode(getActivity(),statusValueModel.getStatusCode(),statusValueModel.getMsg());
                    }
                }
            }
        }, errorListener);
    }

    public void initView(String phoneNumber){
        phone_TextView.setText(phoneNumber);
    }

    public void loadData() {
        // The dialog is closed at the start of both the success and the error callback, so it goes
        // away whatever the outcome.
        showProgressDialog(getResources().getString(R.string.app_name), "请稍后");
        RemoteApi.getInstance().getUserPhoneNumber(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                if (!isActivityValid()) {
                    return;
                }

                // A response that fails Utils.notEmpty is ignored, leaving the label unchanged.
                if (Utils.notEmpty(response)) {
                    StatusPhoneNumber statusphoneNumber = new Gson().fromJson(response, StatusPhoneNumber.class);
                    if(statusphoneNumber.getStatusCode() == 7000){
                        phoneNumber = statusphoneNumber.getData().getPhone();
                        if (Utils.notEmpty(phoneNumber)) {
                            initView(phoneNumber);
                        } else {
                            Intent intent = new Intent(getActivity(), UserPhoneNumberActivity.class);
                            // Request 102 must match the check in onActivityResult, which closes
                            // this screen if the user backs out without binding a number.
                            startActivityForResult(intent, 102);
                        }

                    }else {
                        Utils.statusValuesCode(getActivity(),statusphoneNumber.getStatusCode(),statusphoneNumber.getMsg());
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressBar();
                Utils.processVolleyError(getActivity(), error);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for 102, such as the user pressing back, finishes the
        // host activity; RESULT_OK with no data or an empty number leaves the label as it was.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String intPhoneNumber = data.getStringExtra("userPhoneNumber");
                    if (Utils.notEmpty(intPhoneNumber)) {
                        initView(intPhoneNumber);
                    }
                }
            }else {
                getActivity().finish();
            }
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here, before loadData or confirm touch the label or the password
        // field.
        View mainView = inflater.inflate(R.layout.activity_user_password, null, false);
        setRootView(mainView);
        ButterKnife.bind(this, mainView);

        return mainView;
    }

    @Override
    protected String getTitleText() {
        return "设置密码";
    }
}
