/*
 * Starts an order for a video package once the activity is created. It reads the package id from
 * the fragment arguments and passes it to getOrderInfo with the title text, and getPayBody returns
 * that same title.
 */
package com.mivetro;

import android.os.Bundle;

import com.mivetro.pay.PayFragment;

/**
 * 购买视频包
 */


public class PayPackagesFragment extends PayFragment {
    private String videoPackageId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoPackageId = getArguments().getString("videoPackageId");
        getOrderInfo(getTitleText(), "", videoPackageId, "");
    }

    @Override
    protected String getTitleText() {
        return "购买视频包";
    }

    @Override
    public String getPayBody() {
        return getTitleText();
    }
}
