/*
 * Connects a knowledge page's WebView to native UI. The page reports an item count, submits
 * selected items to be saved as knowledge, and asks to open explanation or knowledge screens. UI
 * work is posted to the WebView, so it runs on the UI thread rather than the background thread
 * that invokes @JavascriptInterface methods. The host supplies the count label through
 * setRightTextView and the query through setQuery; getItemsContent sends that query with the
 * items, so it should be set first.
 */
package com.mivetro.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.ExplainActivity;
import com.mivetro.KnowledgeHtmlActivity;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.ContrastItemJsModel;
import com.mivetro.model.KnowledgeModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.util.AppUtils;
import com.mivetro.widget.YTYMWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeJsBridge extends WebJsBridge {

    /**
     * Taken from the fragment at construction and used as the Intent context for the explanation
     * and knowledge screens; it is null if the fragment was not attached then.
     */
    private Activity activity4;
    private Fragment fragment3;
    private TextView rightTextView;
    /**
     * Search word set through setQuery and attached to each knowledge submission; it is null until
     * set.
     */
    private String query;

    public KnowledgeJsBridge(YTYMWebView webView, Fragment fragment) {
        super(webView, fragment);
        this.fragment3 = fragment;
        activity4 = fragment.getActivity();
    }

    @JavascriptInterface
    public void countItems(final String count) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The count is ignored when no label was set. Otherwise it is shown with a suffix,
                // so 12 becomes 12条.
                if (rightTextView != null) {
                    String text = count + "条";
                    rightTextView.setText(text);
                }
            }
        });
    }

    @JavascriptInterface
    public void getItemsContent(final String items) {

        webView.post(new Runnable() {
            @Override
            public void run() {   // log  条目添加  知识点添加
                if (getActivity() == null) {
                    return;
                }
                AppUtils.addStatistics("zsd-add", null);

                // The TypeToken keeps the generic list type, so Gson builds ContrastItemJsModel
                // entries rather than plain maps.
                Type listType = new TypeToken<ArrayList<ContrastItemJsModel>>() {
                }.getType();
                Gson gson = new Gson();
                List<ContrastItemJsModel> jsItems
                        = gson.fromJson(items, listType);
                KnowledgeModel model = new KnowledgeModel();
                model.setItems(jsItems);
                // Uses the query stored by setQuery, not anything sent by the page.
                model.setWord(query);

                RemoteApi.getInstance().addKnowledge(getActivity(), model, new Response
                        .Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty response shows nothing, and only status 7000 shows the success
                        // toast; other codes go to statusValuesCode, and network errors are only
                        // logged.
                        if (AppUtils.notEmpty(response)) {
                            Gson gson = new Gson();
                            StatusValueModel model =
                                    gson.fromJson(response, StatusValueModel.class);
                            if (model.getStatusCode() == 7000) {
                                Toast.makeText(getActivity(), "添加成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                AppUtils.statusValuesCode(getActivity(), model.getStatusCode(),
                                        model.getMsg());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.logVolleyError(error);
                    }
                });

            }
        });
    }

    @Override
    @JavascriptInterface
    public void openExplain(final String bookId, final String itemId) {
        // Repeat filtering is keyed on the item id alone, not the book id.
        if (isRepeatClick(itemId)) {
            return;
        }
        webView.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(activity4, ExplainActivity.class);
                intent.putExtra("bookid", bookId);
                intent.putExtra("itemid", itemId);
                activity4.startActivity(intent);
            }

        });


    }

    @JavascriptInterface
    public void openKnowledge(final String knowledgeId, final String queryText) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                // Unlike openExplain, this path has no repeat filter, and it passes the page's own
                // query text rather than the stored query.
                Intent intent = new Intent(activity4, KnowledgeHtmlActivity.class);
                intent.putExtra("knowledgeId", knowledgeId);
                intent.putExtra("query", queryText);
                startActivity(intent);
            }

        });
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRightTextView(TextView rightTextView) {
        this.rightTextView = rightTextView;
    }

}
