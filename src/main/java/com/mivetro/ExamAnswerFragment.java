/*
 * Shows the reference answer for one question in a web view. After the host activity is created,
 * initView attaches a JavaScript bridge to the bound web view. loadData then reads the questionId
 * extra from the activity's intent, requests the answer and renders its HTML content. A status
 * code of 7000 counts as success, other codes go to the shared status handler, and request errors
 * go to the inherited error listener.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

public class ExamAnswerFragment extends NavBarFragment {

    @Bind(R.id.exam_answer_webView)
    YTYMWebView webView;

    public void initView() {
        WebJsBridge bridge = new WebJsBridge(webView,this);
        webView.configure(bridge,false,null);
    }

    public void loadData() {
        Intent intent = getActivityIntent();
        String questionId = intent.getStringExtra("questionId");

        RemoteApi.getInstance().getExamAnswer(getActivity(), questionId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Returns early when the inherited validity check fails, so nothing below touches
                // the fragment's views.
                if(!isActivityAndResponseValid(s)){
                    return;
                }
                Gson gson = new Gson();
                StatusCodeContent model = gson.fromJson(s,StatusCodeContent.class);
                // Gson returns null for an empty body, and that case is ignored without any
                // message.
                if(model != null) {
                    if (model.getStatusCode() == 7000) {
                        String str = model.getData().getContent();
                        // The answer is HTML text rather than a URL, so it is loaded as data with
                        // a fixed base URL that relative references in the content resolve
                        // against.
                        webView.loadDataWithBaseURL("https://api.example",str, "text/html", "utf-8", null);
                    } else {
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, errorListener);
    }

    @Override
    protected String getTitleText() {
        return "参考答案";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam_answer, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bridge is configured before the request starts, so the web view is set up before any
        // answer HTML can arrive.
        initView();
        loadData();
    }
}
