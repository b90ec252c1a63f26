/*
 * Base bridge for book WebViews, holding the WebView, the fragment and the activity taken from
 * that fragment at construction. It shows images and HTML tables in a FullScreenImageDialog on the
 * UI thread. It also provides the startActivity helpers that subclasses use to open screens.
 */
package com.mivetro.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.mivetro.util.AppUtils;
import com.mivetro.widget.FullScreenImageDialog;
import com.mivetro.widget.YTYMWebView;

public class WebViewJsBridge extends RepeatClickFilter {

    protected YTYMWebView webView;
    private Activity activity;
    protected Fragment fragment;

    public WebViewJsBridge(YTYMWebView webView, Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
        // Captured once; if the fragment is not attached yet, this stays null for the bridge's
        // lifetime.
        this.activity = fragment.getActivity();
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    @JavascriptInterface
    public void openImage(final String url) {
        if (url == null || isRepeatClick(url)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                FullScreenImageDialog fullScreen =
                        new FullScreenImageDialog(activity);
                String imgUrl = url;
                // Relative paths get the fixed service host prepended, so /img/a.png becomes that
                // host followed by /img/a.png. https urls pass unchanged because they start with
                // http.
                if (!imgUrl.startsWith("http")) {
                    imgUrl = "https://api2.service.example" + url;
                }
                if (!activity.isFinishing()) {
                  fullScreen.loadURL(imgUrl);
                }

            }
        });
    }

    @JavascriptInterface
    public void openTable(final String table) {
        if (table == null || isRepeatClick(table)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (table != null) {
                        FullScreenImageDialog fullScreen = new FullScreenImageDialog(activity);
                        if (!activity.isFinishing()) {
                          fullScreen.loadH5(table);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        });
    }

    public void startActivity(Intent intent) {
        // Skips the launch without notice when there is no activity or it is finishing.
        if (activity!=null && !activity.isFinishing()){
          activity.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Goes through the fragment, so the result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }
}
