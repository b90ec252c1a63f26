/*
 * Fetches a page URL from the server and shows that page in a web view. When the activity is
 * created, a progress dialog opens and the request runs. The callback closes the dialog, then
 * loads the returned URL only when the status is 7000.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.PayQuestionAgreements;
import com.mivetro.widget.YTYMWebView;

public class PayAgreementFragment extends NavBarFragment {
    @Bind(R.id.agreement_WebView)
    YTYMWebView agreement_WebView;

    @Override
    protected View setupUI(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.activity_pay_agreement, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showProgressDialog(getTitleText(), "请稍后");
        RemoteApi.getInstance().getPayQuestionAgreementsUrl(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before the validity check, so a rejected response still
                // dismisses it.
                closeProgressBar();
                if (!isActivityAndResponseValid(response)) {
                    return;
                }

                PayQuestionAgreements model = new Gson().fromJson(response, PayQuestionAgreements.class);
                // Other status codes leave the web view empty and show no message.
                if (model.getStatusCode() == 7000) {
                    String url = model.getData().getUrl();
                    // A plain WebViewClient is set before loading, so followed links load inside
                    // this web view instead of being handed to another app.
                    agreement_WebView.setWebViewClient(new WebViewClient());
                    agreement_WebView.loadUrl(url);
                }
            }
        }, errorListener);
    }

    @Override
    protected String getTitleText() {
        return "付费问答规则";
    }
}
