package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivetro.jsbridge.AtlasJsBridge;

/**
 * The app's WebView: configure attaches the page's JavaScript bridge as "handler" (the name the
 * page scripts call) and reports each finished page load to an optional listener.
 */
public class YTYMWebView extends WebView {

    public interface IWebListener {
        void onPageFinished();
    }

    public YTYMWebView(Context context) {
        super(context);
    }

    public YTYMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param jsBridge the bridge object exposed to the page, or null for none
     * @param zoomable true for item text, which the reader may pinch to zoom
     * @param listener told after every page load, or null
     */
    public void configure(Object jsBridge, boolean zoomable, final IWebListener listener) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setBuiltInZoomControls(zoomable);
        getSettings().setDisplayZoomControls(false);
        if (jsBridge != null) {
            addJavascriptInterface(jsBridge, "handler");
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished();
                }
            }
        });
    }

    /**
     * Same as the three-argument form, after giving the bridge the book the page belongs to.
     */
    public void configure(String bookId, AtlasJsBridge jsBridge, boolean zoomable, IWebListener listener) {
        if (jsBridge != null) {
            jsBridge.setBookid(bookId);
        }
        configure(jsBridge, zoomable, listener);
    }
}
