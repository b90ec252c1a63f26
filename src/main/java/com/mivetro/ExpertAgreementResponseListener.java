/*
 * Handles the server reply to an expert agreement request. It closes the progress bar and parses
 * the JSON with Gson. On status 7000 it opens a web view activity at the returned URL; any other
 * status goes to the shared status handler with the server message.
 */
package com.mivetro;

import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.model.ExpertAgreement;
import com.mivetro.utils.Utils;

class ExpertAgreementResponseListener implements Response.Listener<String> {

    final ItemFragment itemFragment;

    ExpertAgreementResponseListener(ItemFragment itemFragment) {
        this.itemFragment= itemFragment;
    }

    @Override
    public void onResponse(String s) {
        // Runs before the validity check, so the progress bar closes even when the fragment is
        // detached or the response is unusable.
        itemFragment.closeProgressBar();
        if (itemFragment.isActivityAndResponseValid(s)) {
            Gson gson = new Gson();
            ExpertAgreement Oriresult = gson.fromJson(s, ExpertAgreement.class);

            if (Oriresult.getStatusCode() == 7000) {
                //跳转至协议页
                Intent intent = new Intent(itemFragment.getActivity(), CalculateWebViewActivity.class);
                intent.putExtra("url", Oriresult.getData().getUrl());
                itemFragment.startActivity(intent);

            } else {
                Utils.statusValuesCode(itemFragment.getActivity(), Oriresult.getStatusCode(), Oriresult.getMsg());
            }
        }
    }
}
