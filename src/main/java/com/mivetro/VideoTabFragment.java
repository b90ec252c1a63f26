package com.mivetro;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.mivetro.js.VideoHandler;

/**
 * A page of the video site with its bridge (search, filter, play, pay, download, share). Without
 * arguments it is the video tab showing the site's home page; the video screens pass the page's
 * url and title through newPage.
 */
public class VideoTabFragment extends WebViewFragment {

    private VideoHandler handler;
    // the video whose download waits for the storage permission (request 100 of VideoHandler)
    private String pendingVideoId;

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
        handler = new VideoHandler(getWebView(), this) {
            @JavascriptInterface
            @Override
            public void downloadVideo(String videoId) {
                pendingVideoId = videoId;
                super.downloadVideo(videoId);
            }
        };
        getWebView().addJavascriptInterface(handler, "handler");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handler.doDownloadVideo(pendingVideoId);
        }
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
