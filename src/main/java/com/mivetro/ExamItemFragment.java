/*
 * Shows one exam question in a web view. setupUI inflates the layout and binds webView, then
 * onActivityCreated configures the view with a JS bridge and loads a page. The page URL carries
 * the questionId extra from the host activity's intent and the stored token. initView runs before
 * loadData, so the bridge is attached before the page starts loading.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

public class ExamItemFragment extends NavBarFragment {

    @Bind(R.id.exam_item_WebView)
    YTYMWebView webView;
    
    private String buildUrl(){
        String strBaseUrl = "https://api.app.example/aec/question_items.html?id=";
        String questionId = getActivityIntent().getStringExtra("questionId");

        // For example, questionId "12" gives the base URL followed by 12&token= and the token; a
        // missing extra is joined as the text null.
        return strBaseUrl + questionId + "&token=" + Utils.getToken(getContext());
    }
    public void initView(){
        WebJsBridge jsBridge = new WebJsBridge(webView, this);

        webView.configure(jsBridge, false ,null);
    }
    
    public void loadData(){
        String strUrl = buildUrl();

        webView.loadUrl(strUrl);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        loadData();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam_item, null, false);
        setRootView(view);
        ButterKnife.bind(this ,view);
        
        return view;
    }

    @Override
    protected String getTitleText() {
        return "有关条文";
    }
}
