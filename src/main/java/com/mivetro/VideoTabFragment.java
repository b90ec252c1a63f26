package com.mivetro;

import android.os.Bundle;

import com.mivetro.js.VideoHandler;

/**
 * A page of the video site with its bridge (search, filter, play, pay, download, share). Without
 * arguments it is the video tab showing the site's home page; the video screens pass the page's
 * url and title through newPage.
 */
public class VideoTabFragment extends WebViewFragment {

    public static VideoTabFragment newPage(String url, String title) {
        VideoTabFragment fragment = new VideoTabFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();
        getWebView().addJavascriptInterface(new VideoHandler(getWebView(), this), "handler");
    }

    @Override
    protected void loadContentFromIntent() {
        getWebView().loadUrl(getArguments() != null ? getArguments().getString("url") : indexUrl);
    }

    @Override
    protected String getTitleText() {
        return getArguments() != null ? getArguments().getString("title") : getString(R.string.tab_video);
    }
}
