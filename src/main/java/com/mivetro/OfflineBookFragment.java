/*
 * Shows a downloaded book as local HTML in a web view. The launching intent supplies the book id,
 * name and item id, which build a file URL under the download folder's downloadBook directory. A
 * JS bridge gets the book id and name and is passed to the web view's configure together with a
 * listener that runs the page's pullUpAction after each load. The nav-bar button adds a bookmark
 * by asking the page for its current item id and handing it to window.handler's addBookmark.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.jsbridge.OfflineBookJsBridge;
import com.mivetro.util.FileUtils2;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import java.io.File;

public class OfflineBookFragment extends NavBarFragment {

    @Bind(R.id.activity_offline_book_webview)
    YTYMWebView webView;

    private String bookId;
    private String bookName;

    @Override
    protected String getTitleText() {
        return "我的全文阅读";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected void onNavBarReady() {
        TextView addButton = (TextView) getViewById(R.id.action_bar_right);
        addButton.setText("添加书签");
        addButton.setTextSize(15);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // post queues the script on the view's message queue instead of running it inside
                // the click.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:(function(){var id = findCurrentItemId();window.handler.addBookmark(id);}())");
                    }
                });
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assigns bookName while testing it, so the title changes only for a non-empty name.
        if (Utils.notEmpty(bookName = getActivityIntent().getStringExtra("bookname")))
            setTitle(bookName);

        // Must be set before setDataToHandler, which copies bookId and bookName into the bridge.
        bookId = getActivityIntent().getStringExtra("bookid");

        OfflineBookJsBridge handler = new OfflineBookJsBridge(webView, this);
        YTYMWebView.IWebListener webViewHandler = new YTYMWebView.IWebListener(){
            @Override
            public void onPageFinished() {
                // Runs after every finished load; the null check covers a load ending after the
                // views are unbound.
                String js = "javascript:(function(){pullUpAction(" +");}())";
                if(webView != null){
                    webView.loadUrl(js);
                }
            }
        };

        webView.configure(handler, false, webViewHandler);

        // 设置传递数据的handler
        setDataToHandler(handler);

        String url = "file://" +
                new File(FileUtils2.downloadPath, "downloadBook/" +
                        getActivityIntent().getStringExtra("bookid") + "/index.html")
                        .getAbsolutePath() +
                "?bookid=" + getActivityIntent().getStringExtra("bookid") +
                "&itemid=" + getActivityIntent().getStringExtra("itemid");
        webView.loadUrl(url);

        // 设置WebView 支持缩放及字号
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setTextSize(Utils.webTextSize(getActivity()));
    }

    /**
     * Null or empty values are skipped, so the bridge keeps whatever it held before.
     */
    public void setDataToHandler(OfflineBookJsBridge handler) {
        if (handler != null){
            if (Utils.notEmpty(bookId)){
                handler.setBookId(bookId);
            }
            if(Utils.notEmpty(bookName)){
                handler.setBookName(bookName);
            }
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_cache_book, null, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
