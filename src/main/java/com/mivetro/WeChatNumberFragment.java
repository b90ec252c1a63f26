/*
 * Static screen with a fixed title: it inflates its layout without attaching it to the container,
 * registers that view as the root, and binds any annotated views into the fragment with
 * ButterKnife.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class WeChatNumberFragment extends NavBarFragment {


    @Override
    protected String getTitleText() {
        return "关注公众号";
    }
    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wechat_numbert, null,false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }
}
