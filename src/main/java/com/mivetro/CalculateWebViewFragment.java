/*
 * Shows a page inside a web view under a nav bar: setupUI inflates the layout and binds mWebView,
 * then onActivityCreated reads the "url" extra from the activity intent, loads it and turns on
 * JavaScript.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.widget.YTYMWebView;

public class CalculateWebViewFragment extends NavBarFragment {

    @Bind(R.id.small_calculate_WebView)
    YTYMWebView mWebView;

    public void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    public void loadData(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = getActivityIntent();
        String url = intent.getStringExtra("url");
        // A missing extra gives a null url, which is passed straight to loadUrl.
        loadData(url);

        initWebView();
    }

    @Override
    protected String getTitleText() {
        return "小计算";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; setRootView and the binding have to run before
        // onActivityCreated touches mWebView.
        View view = inflater.inflate(R.layout.activity_calculate_web_view, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }
}
