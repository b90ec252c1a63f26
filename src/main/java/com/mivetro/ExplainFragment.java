/*
 * Shows an explanation item. setupUI inflates the layout and calls applyFont, which fills the
 * inherited tv and wv fields, before calling loadItem. onNavBarReady links the tool button to home
 * navigation.
 */
package com.mivetro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivetro.widget.YTYMWebView;

public class ExplainFragment extends ItemFragment {
    @Override
    protected void onNavBarReady() {
        ImageButton btn = getToolButton();
        gotoHomeActivity(getActivity(), btn);
    }

    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.title_activity_explain);
    }

    @Override
    protected View setupUI(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_explain, container, false);
        this.setRootView(v);
        // applyFont is called before loadItem, so tv and wv already point at this layout's views
        // when the item loads.
        applyFont();
        loadItem();
        return v;
    }

    @Override
    protected void applyFont() {
        tv = (TextView) getViewById(R.id.activity_explain_chapter);
        Typeface typeface = Typeface.create("宋体", Typeface.NORMAL);
        tv.setTypeface(typeface);

        // wv is assigned here rather than in setupUI, so applyFont is also what gives the
        // inherited web view field its value.
        wv = (YTYMWebView) getViewById(R.id.activity_explain_webview);
    }
}
