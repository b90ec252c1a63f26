/*
 * Web view fragment that, after the base setup, exposes a NavigationBridge to page scripts under
 * the name "handler".
 */
package com.mivetro;

import android.webkit.WebView;

import com.mivetro.jsbridge.NavigationBridge;

public class ChatFragment extends WebViewFragment {
    @Override
    protected void setupWebView() {
        super.setupWebView();

        WebView webView = getWebView();
        webView.addJavascriptInterface(new NavigationBridge(webView, this), "handler");
    }
}
