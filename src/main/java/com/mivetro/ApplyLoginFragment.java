/*
 * Confirms a login that was authorised by scanning a QR code. Once the activity is created, the
 * code is read from the host intent's "qr_code" extra and a getQrId request is sent at once, and
 * its reply is ignored. The confirm button later sends putQrId with the same code. That response
 * is parsed as JSON into a status model, and the activity finishes only when the status code is
 * 7000. Cancel finishes the activity directly, and failed requests go to the base class's shared
 * error listener.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusValueModel;

public class ApplyLoginFragment extends NavBarFragment {

    private String qrCode;

    @OnClick(R.id.apply_cancel_Button)
    public void cancel() {
        getActivity().finish();
    }

    @OnClick(R.id.apply_confirm_Button)
    public void confirm() {
        // qrCode is null when the intent carried no "qr_code" extra; in that case no request is
        // sent and a short toast is shown instead.
        if (qrCode != null) {
            RemoteApi.getInstance().putQrId(getActivity(), qrCode, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Parsing is skipped when the host activity is gone, finishing or destroyed,
                    // or when the body is empty, because the success path calls
                    // getActivity().finish().
                    if (isActivityAndResponseValid(response)) {
                        Gson gson = new Gson();
                        StatusValueModel statusValueModel = gson.fromJson(response, StatusValueModel.class);
                        if (statusValueModel != null && statusValueModel.getStatusCode() == 7000) {
                            getActivity().finish();
                        }
                    }
                }
            }, errorListener);

        } else {
            Toast.makeText(getActivity(), "请重新扫码登录", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadData() {
        RemoteApi.getInstance().getQrId(getActivity(), qrCode, emptyListener, errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = getActivityIntent();
        qrCode = intent.getStringExtra("qr_code");
        loadData();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_apply_login, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected String getTitleText() {
        return "授权登录";
    }
}
