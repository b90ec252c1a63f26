/*
 * Lets a web page start payment: pay passes the commodity id straight to the fragment's
 * showPayDialog, on the bridge thread without posting to the UI thread.
 */
package com.mivetro.js;

import android.webkit.JavascriptInterface;

import com.mivetro.Constants;
import com.mivetro.PayVipFragment;

/**
 * Web页面中的各项操作
 */

public class PayVipHandler implements Constants {
    private PayVipFragment payVipFragment;

    public PayVipHandler(PayVipFragment payVipFragment) {
        this.payVipFragment = payVipFragment;
    }

    @JavascriptInterface
    public void pay(final String commodityId) {

        payVipFragment.showPayDialog(commodityId);
    }
}
