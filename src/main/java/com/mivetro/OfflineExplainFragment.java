/*
 * Shows one downloaded book item offline. It reads bookid and itemid from the launching intent and
 * loads that item from the local book database. It then shows the item's chapter chain and renders
 * its HTML in the web view, with image paths pointed at the downloaded files. setupUI binds the
 * views before onActivityCreated calls initView.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.db2.BookDatabase;
import com.mivetro.model.Item;
import com.mivetro.util.FileUtils2;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import java.io.File;

public class OfflineExplainFragment extends NavBarFragment {

    @Bind(R.id.activity_offline_explain_chapter)
    TextView chapter_TextView;
    @Bind(R.id.activity_offline_content_YTYMWebView)
    YTYMWebView content_WebView;

    public void initView() {
        String bookid = getActivityIntent().getStringExtra("bookid");
        String itemid = getActivityIntent().getStringExtra("itemid");
        // If either id is empty or the item is not in the database, both views stay blank and
        // nothing is loaded.
        if (Utils.notEmpty(bookid) && Utils.notEmpty(itemid)) {
            Item item = BookDatabase.getInstance().getItem(bookid, itemid);
            if (item != null) {
                chapter_TextView.setText(item.getChapterChain());
                content_WebView.configure(null, true, null);

                // point image paths at the downloaded book folder
                String offlineContent = item.getItemContent().replaceAll("/bookimages/", "file://"+new File(FileUtils2.downloadPath, "downloadBook/"+getActivityIntent().getStringExtra("bookid")).getAbsolutePath() + "/bookimages/");
                content_WebView.loadDataWithBaseURL("", offlineContent, "text/html", "UTF-8", "");
            }
        }
    }

    @Override
    protected void onNavBarReady() {
        ImageButton toolButton = getToolButton();
        gotoHomeActivity(getActivity(), toolButton);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_explain);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_offline_explain, null, false);
        setRootView(v);
        ButterKnife.bind(this, v);
        return v;
    }

}
