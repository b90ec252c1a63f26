/*
 * Passes the payment info string from the page unchanged to the fragment's showPayDialog, with no
 * repeat filtering and on whatever thread the WebView calls the bridge.
 */
package com.mivetro.jsbridge;

import android.webkit.JavascriptInterface;

import com.mivetro.AppConstants;
import com.mivetro.PayVipFragment;

public class PayVipJsBridge implements AppConstants {

    private PayVipFragment fragment;

    public PayVipJsBridge(PayVipFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void pay(String payInfo) {
       fragment.showPayDialog(payInfo);
    }

}
