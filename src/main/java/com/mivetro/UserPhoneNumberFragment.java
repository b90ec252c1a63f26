/*
 * Shows the account's bound phone number and lets the user change it through InputPhoneActivity.
 * loadData fetches the number when the activity is ready; if none is bound it opens
 * InputPhoneActivity at once with request 100. When that returns RESULT_OK with data,
 * onActivityResult shows the new number and passes the same intent on as this activity's result,
 * which UserPasswordFragment reads under the userPhoneNumber key.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusPhoneNumber;
import com.mivetro.utils.Utils;

public class UserPhoneNumberFragment extends NavBarFragment {

    @Bind(R.id.bind_phone_number_TextView)
    TextView phone_number_TextView;

    /**
     * Starts empty and is set only from the server; an empty value marks the case where no number
     * was bound, and onActivityResult then closes the screen.
     */
    private String phoneNumber = "";

    @OnClick(R.id.bind_phone_number_Button)
    public void amendPhoneNumber() {
        Intent intent = new Intent(getActivity(), InputPhoneActivity.class);
        // The current number goes along under the same key that the returned intent uses.
        intent.putExtra("userPhoneNumber", phone_number_TextView.getText().toString());
        startActivityForResult(intent, 100);
    }


    public void loadData() {
        showProgressDialog(getResources().getString(R.string.app_name), "请稍后");
        RemoteApi.getInstance().getUserPhoneNumber(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                if (!isActivityValid()) {
                    return;
                }

                if (Utils.notEmpty(response)) {
                    StatusPhoneNumber statusphoneNumber = new Gson().fromJson(response, StatusPhoneNumber.class);
                    if(statusphoneNumber.getStatusCode() == 7000){
                        phoneNumber = statusphoneNumber.getData().getPhone();
                        if (Utils.notEmpty(phoneNumber)) {
                            phone_number_TextView.setText(phoneNumber);
                        } else {
                            // Same launch as amendPhoneNumber, made automatically when the server
                            // reports no number.
                            Intent intent = new Intent(getActivity(), InputPhoneActivity.class);
                            intent.putExtra("userPhoneNumber", phone_number_TextView.getText().toString());
                            startActivityForResult(intent, 100);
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
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Skipped when the label is unbound or there is no data; then no result is set for
                // the host activity.
                if (phone_number_TextView != null && data != null) {
                    phone_number_TextView.setText(data.getStringExtra("userPhoneNumber"));
                    getActivity().setResult(Activity.RESULT_OK, data);
                }
            }
            // If loadData found no number, the screen closes after any return from request 100,
            // carrying RESULT_OK only if it was set above; a user amending an existing number
            // stays here.
            if (!Utils.notEmpty(phoneNumber) && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_user_phone_number, null, false);
        setRootView(mainView);
        ButterKnife.bind(this, mainView);

        return mainView;
    }

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }
}
