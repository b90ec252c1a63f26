/*
 * Lets page script inside a fragment-hosted web view open an image or an HTML table in a
 * ZoomableDialog, built on the UI thread through wv.post. Both entry points return early when
 * isSame reports the argument, and both skip loading once the activity is finishing. The host
 * activity is taken from the fragment at construction; startActivity checks that activity, while
 * startActivityForResult goes through the fragment.
 */
package com.mivetro.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;
import com.mivetro.widget.ZoomableDialog;

public class WebViewHandler extends AbstractHandler {
    protected YTYMWebView wv;
    protected Fragment fragment;
    private Activity activity;

    public WebViewHandler(YTYMWebView wv, Fragment fragment) {
        this.wv = wv;
        this.fragment = fragment;
        // Captured once; the field is not updated if the fragment later attaches to another
        // activity.
        this.activity = fragment.getActivity();
    }

    @JavascriptInterface
    public void openImage(final String url) {
        // Returns without showing a dialog when isSame reports true for this url.
        if (isSame(url)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                ZoomableDialog dlg = new ZoomableDialog(activity);
                String newUrl = url;
                // relative paths are resolved against the API host
                if (!url.startsWith("http")) {
                    // A url that starts with "http", which includes "https", is used unchanged,
                    // while e.g. "/img/a.png" gets the API host put in front.
                    newUrl = "https://api.app.example" + url;
                }
                // The dialog is already constructed, but nothing is loaded once the activity is
                // finishing.
                if (!activity.isFinishing()) {
                    dlg.loadURL(newUrl);
                }
            }
        });

    }

    @JavascriptInterface
    public void openTable(final String html) {
        if (isSame(html)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null html opens nothing; any exception raised while building or loading
                    // the dialog is logged.
                    if (html != null) {
                        ZoomableDialog dlg = new ZoomableDialog(activity);
                        if (!activity.isFinishing()) {
                            dlg.loadH5(html);
                        }
                    }
                } catch (Exception e) {
                    Utils.logException(e);
                }
            }
        });

    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void startActivity(Intent intent) {
        // Launches are dropped silently when the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Going through the fragment delivers the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

}
