/*
 * Shows web content in a WebView inside a NavBarFragment, driven by extras of the host intent.
 * setupUI inflates the layout and captures the WebView. After the activity is created,
 * setupWebView configures it, and loadContentFromIntent then loads either a URL or an HTML string.
 * setupWebView dereferences webView without a check, so it relies on setupUI having run first.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewFragment extends NavBarFragment {
    private WebView webView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWebView();
        loadContentFromIntent();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_use, null);
        webView = (WebView) root.findViewById(R.id.useWebView);
        setRootView(root);
        return root;
    }

    protected void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the app handled the navigation, so clicked
                // links do not load in this view.
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Applies from API 16 on, where these settings exist; both keep file-scheme pages from
        // reading other origins or other files.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
    }

    protected WebView getWebView(){
        return webView;
    }

    protected void loadContentFromIntent(){
        Intent intent = getIntent();
        if(intent != null){
            setTitle(intent.getStringExtra("title_activity"));
            String url = intent.getStringExtra("url");
            if(webView != null){
                if(intent.getBooleanExtra("h5Url",false)){
                    // The default client lets this HTML follow links normally, replacing the
                    // blocking client set in setupWebView; here the url extra holds markup, not an
                    // address.
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                }else{
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
