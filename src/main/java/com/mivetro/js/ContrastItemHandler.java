/*
 * JavaScript bridge for a web-view contrast page. The page sends its selected items as JSON to
 * getItemsContent, which wraps them with the current query in a KnowledgeModel and submits them
 * through ServiceBroker.addKnowledge. countItems writes a count into a text view, and the open
 * methods start detail activities. Bridge calls arrive off the UI thread, so each method posts its
 * work to wv. setQuery and setRightTextView must be called first, or the query is sent as null and
 * counts are dropped.
 */
package com.mivetro.js;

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
import com.mivetro.model.ContrastItemJsModel;
import com.mivetro.model.KnowledgeModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*

设置 Javascript，以允许对对照页面的操作

 */

public class ContrastItemHandler extends BookHandler {
    private Fragment fragment;
    private Activity activity;
    private String query;
    private TextView rightTextView;

    public ContrastItemHandler(YTYMWebView wv, Fragment fragment) {
        super(wv, fragment);
        this.fragment = fragment;
        // Captured once at construction and used by openExplain, while the other methods call
        // getActivity() at run time.
        activity = fragment.getActivity();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRightTextView(TextView rightTextView) {
        this.rightTextView = rightTextView;
    }

    @JavascriptInterface
    public void getItemsContent(final String response){
        wv.post(new Runnable() {
            @Override
            public void run() {
                // Skips everything, including statistics, when the fragment no longer has an
                // activity at the time the posted task runs.
                if (getActivity() != null) {
                    Utils.addStatistics("zsd-add", null);
                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would lose, so Gson builds ContrastItemJsModel objects rather than maps.
                    Type type = new TypeToken<ArrayList<ContrastItemJsModel>>(){}.getType();
                    List<ContrastItemJsModel> contrastItemList = new Gson().fromJson(response, type);
                    KnowledgeModel knowledgeModel = new KnowledgeModel();
                    knowledgeModel.setItems(contrastItemList);
                    // Uses the query last given to setQuery; it is null if that was never called.
                    knowledgeModel.setWord(query);
                    ServiceBroker.getInstance().addKnowledge(getActivity(), knowledgeModel, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() != null) {
                                // An empty response body is ignored without any message to the
                                // user.
                                if (Utils.notEmpty(response)) {
                                    StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                                    // Status 7000 is treated as success and shows a toast; every
                                    // other code, with the server message, goes to
                                    // Utils.statusValuesCode.
                                    if (statusValueModel.getStatusCode() == 7000) {
                                        Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Utils.statusValuesCode(getActivity(), statusValueModel.getStatusCode(), statusValueModel.getMsg());
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors are only logged; the user sees nothing.
                            Utils.logVolleyError(error);
                        }
                    });
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openExplain(final String bookId, final String explainId) {

        //防止重复点击
        if(isSame(explainId)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                // Starts the activity from the activity field captured in the constructor, not a
                // fresh getActivity() lookup.
                Intent data = new Intent(activity, ExplainActivity.class);
                data.putExtra("bookid", bookId);
                data.putExtra("itemid", explainId);
                activity.startActivity(data);
            }
        });
    }

    @JavascriptInterface
    public void countItems(final String count) {
        wv.post(new Runnable() {
            @Override
            public void run() {
                // When no view was set, the count is dropped; for example, "12" becomes "12条".
                if(rightTextView != null) {
                    rightTextView.setText(count +"条");
                }
            }
        });
    }

    /*
    * 打开知识点
    * */
    @JavascriptInterface
    public void openKnowledge(final String id, final String query) {

        wv.post(new Runnable() {
            @Override
            public void run() {
                // The query parameter from the page shadows the query field, so setQuery has no
                // effect here; startActivity is the inherited helper.
                Intent intent = new Intent(activity, KnowledgeHtmlActivity.class);
                intent.putExtra("knowledgeId", id);
                intent.putExtra("query", query);
                startActivity(intent);
            }
        });
    }
}
