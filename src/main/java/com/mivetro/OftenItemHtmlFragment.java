/*
 * Shows a book's page in a web view built from the hosting activity's intent extras. initView
 * reads bookid and categoryId, wires a JS bridge carrying the book id, and sets the title from
 * bookname. loadData then loads a page whose query carries both ids and the stored token.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

public class OftenItemHtmlFragment extends NavBarFragment {
    @Bind(R.id.often_item_WebView)
    YTYMWebView item_WebView;

    private String categoryId;
    private String bookId;

    @Override
    protected View setupUI(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.activity_often_item_html, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    public void initView() {
        // Both ids must be read before loadData, since getUrl concatenates them; a missing extra
        // becomes the text "null" in the URL.
        bookId = getActivityIntent().getStringExtra("bookid");
        categoryId = getActivityIntent().getStringExtra("categoryId");
        WebJsBridge bridge = new WebJsBridge(item_WebView, this);
        bridge.setBookid(bookId);
        item_WebView.configure(bridge, false, null);
        setTitle("《"+getActivityIntent().getStringExtra("bookname")+"》重点条文");
    }

    public void loadData() {
        item_WebView.loadUrl(getUrl());
    }

    public String getUrl() {
        // For example, categoryId 5 and bookId 12 give a query of id=5&bookId=12&token= followed
        // by the stored token; the values are appended as they are.
        return "https://api2.app.example/aec/common_items.html?id=" + categoryId + "&bookId=" + bookId + "&token=" + Utils.getToken(getContext());
    }

    @Override
    protected String getTitleText() {
        return "《规范》重点条文";
    }
}
