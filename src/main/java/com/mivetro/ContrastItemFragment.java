/*
 * Shows a comparison web page for one query and lets the user collect selected entries or open a
 * knowledge item's audio. onNavBarReady reads showAddKnowledge from the intent and, when it is
 * false, loads the saved comparison count into contrastNumber and the nav-bar label.
 * onActivityCreated then runs initView, which sets row visibility, starts the audio check, reads
 * query and configures the web view with a KnowledgeJsBridge. It then runs loadData, which loads
 * the URL from getUrl. getUrl reads query, so initView has to run before loadData.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.KnowledgeJsBridge;
import com.mivetro.model.KnowledgeHasAudioModel;
import com.mivetro.util.AppUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

public class ContrastItemFragment extends NavBarFragment {

    @Bind(R.id.contrast_item_WebView)
    YTYMWebView webView;
    @Bind(R.id.contrast_add_item_Linear)
    LinearLayout addItem_Linear;
    @Bind(R.id.contrast_audio_Linear)
    LinearLayout audio_Linear;
    @Bind(R.id.contrast_item_bottom_Linear)
    LinearLayout bottom_Linear;

    private String query, knowledgeId;
    boolean showAddKnowledge;

    private TextView rightTextView;

    /**
     * Sent as the size parameter only when showAddKnowledge is false, and then onNavBarReady has
     * replaced it with the saved count.
     */
    private int contrastNumber = 15;

    //获取选中的词条
    @OnClick(R.id.contrast_add_item_Linear)
    public void addItems() {
        // The script runs inside the page, calls its getItems and hands the JSON string to
        // window.handler.getItemsContent, so the entries come back through that JavaScript object
        // and not as a return value here.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:(function(){var response = getItems(); var json = JSON.stringify(response); window.handler.getItemsContent(json);}())");
            }
        });
    }

    /**
     * Builds the compare URL from query, the stored token and the size. For example, query "a&b c"
     * with contrastNumber 20 gives "...compare.html?word=a%26b%20c&token=...&size=20".
     */
    public String getUrl() {
        StringBuilder contrastUrl = new StringBuilder();
        contrastUrl.append("https://api2.app.example/aec/");
        // "%" is replaced first so the escapes added afterwards are not escaped a second time; a
        // null query becomes the text "null".
        contrastUrl.append("compare.html?word=");
        // Only the characters that would end or change the word parameter are escaped; the word
        // itself is sent as typed.
        contrastUrl.append(String.valueOf(this.query).replace("%", "%25").replace("&", "%26")
                .replace("=", "%3D").replace("#", "%23").replace("+", "%2B").replace(" ", "%20"));
        contrastUrl.append("&token=");
        contrastUrl.append(AppUtils.getToken(getContext()));

        // When showAddKnowledge is true the key is still appended but its value is left empty.
        contrastUrl.append("&size=");
        if (!showAddKnowledge) {
            contrastUrl.append(contrastNumber);
        }
        return contrastUrl.toString();
    }

    public void initView() {

        // In add-knowledge mode the add-item row is hidden.
        if (showAddKnowledge) {
            addItem_Linear.setVisibility(View.GONE);
        } else {
            addItem_Linear.setVisibility(View.VISIBLE);
        }

        // With no knowledgeId the remote audio check is skipped and the audio row is hidden at
        // once.
        this.knowledgeId = getActivityIntent().getStringExtra("knowledgeId");
        if (AppUtils.notEmpty(knowledgeId)) {
            RemoteApi.getInstance().getKnowledgeHasAudio(getActivity(), knowledgeId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Updates views only when isActivityAndResponseValid accepts the response, so
                    // a reply arriving after the activity is gone is ignored.
                    if (isActivityAndResponseValid(response)) {
                        Gson gson = new Gson();
                        KnowledgeHasAudioModel knowledgeHasAudioModel = gson.fromJson(response, KnowledgeHasAudioModel.class);
                        if (knowledgeHasAudioModel != null) {
                            // Only status code 7000 updates the rows; any other code is passed
                            // with the message to AppUtils.statusValuesCode.
                            if (knowledgeHasAudioModel.getStatusCode() == 7000) {

                                if (knowledgeHasAudioModel.getData().isHasAudio()) {
                                    audio_Linear.setVisibility(View.VISIBLE);
                                } else {
                                    audio_Linear.setVisibility(View.GONE);
                                }

                                // Add-knowledge mode has already hidden the add-item row, so
                                // without audio the bottom bar would be empty and is hidden too.
                                if (!knowledgeHasAudioModel.getData().isHasAudio() && showAddKnowledge) {
                                    bottom_Linear.setVisibility(View.GONE);
                                }
                            } else {
                                AppUtils.statusValuesCode(getActivity(), knowledgeHasAudioModel.getStatusCode(), knowledgeHasAudioModel.getMsg());
                            }
                        }
                    }
                }
            }, errorListener);

        } else {
            // Same rule as in the response handler: with no audio row and no add-item row, the
            // bottom bar has nothing to show.
            if (showAddKnowledge) {
                bottom_Linear.setVisibility(View.GONE);
            }
            audio_Linear.setVisibility(View.GONE);
        }

        this.query = getActivityIntent().getStringExtra("query");
        if (AppUtils.notEmpty(query)) {
            setTitle(query);
        }

        // The bridge gets the query and the nav-bar TextView, which onNavBarReady assigns;
        // rightTextView is still null if that has not run yet.
        KnowledgeJsBridge knowledgeJsBridge = new KnowledgeJsBridge(webView, this);
        knowledgeJsBridge.setQuery(query);
        knowledgeJsBridge.setRightTextView(this.rightTextView);
        webView.configure(knowledgeJsBridge, false, null);
    }

    @Override
    protected void onNavBarReady() {

        // Defaults to false, which shows the add-item row and sends a size.
        this.showAddKnowledge = getActivityIntent().getBooleanExtra("showAddKnowledge", false);
        rightTextView = (TextView) getViewById(R.id.activity_nav_tool);
        if (!showAddKnowledge) {
            // The label shows the count followed by "条", for example "15条".
            contrastNumber = AppUtils.getContrastNumber(getActivity());
            rightTextView.setText(contrastNumber + "条");
        }
    }

    public void loadData() {
        webView.loadUrl(getUrl());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs initView before loadData so the query is set before getUrl builds the URL.
        initView();
        loadData();
    }

    @OnClick(R.id.contrast_audio_Linear)
    public void openAudio() {
        Intent intent = new Intent(getActivity(), KnowledgeAudioActivity.class);
        // The knowledgeId may be null, but the audio row is then hidden by initView.
        intent.putExtra("knowledgeId", knowledgeId);
        startActivity(intent);
    }

    @Override
    protected View setupUI(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates without a parent, so the view is not attached here; the caller places the
        // returned root.
        View view = layoutInflater.inflate(R.layout.activity_contrast_item, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected String getTitleText() {
        return "条文对比";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_contrast;
    }

    /**
     * Applies the same audio-check rules as the anonymous listener in initView, with the numeric
     * values 0 and 8 for View.VISIBLE and View.GONE. Non-success codes go to
     * Utils.statusValuesCode instead of AppUtils.
     */
    static class AudioCheckListener implements Response.Listener<String> {
        final ContrastItemFragment fragment;

        AudioCheckListener(ContrastItemFragment fragment) {
            this.fragment = fragment;
        }

        public void onResponse(String response) {
            if (this.fragment.isActivityAndResponseValid(response)) {
                Gson gson = new Gson();
                KnowledgeHasAudioModel model = (KnowledgeHasAudioModel) gson.fromJson(
                        response, KnowledgeHasAudioModel.class);
                if (model != null) {
                    if (model.getStatusCode() == 7000) {
                        if (model.getData().isHasAudio()) {
                            this.fragment.audio_Linear.setVisibility(0);
                        } else {
                            this.fragment.audio_Linear.setVisibility(8);
                        }

                        // With no audio, the bottom bar is hidden only when showAddKnowledge is set.
                        if (!model.getData().isHasAudio()
                                && this.fragment.showAddKnowledge) {
                            this.fragment.bottom_Linear.setVisibility(8);
                        }
                    } else {
                        Utils.statusValuesCode(
                                this.fragment.getActivity(), model.getStatusCode(),
                                model.getMsg());
                    }
                }
            }

        }
    }

    /**
     * Runs the same getItems script as addItems against the fragment's web view; it has to run on
     * the UI thread, as the post in addItems does.
     */
    static class GetItemsTask implements Runnable {
        final ContrastItemFragment fragment;

        GetItemsTask(ContrastItemFragment fragment) {
            this.fragment = fragment;
        }

        public void run() {
            this.fragment.webView.loadUrl(
                    "javascript:(function(){var response = getItems(); var json = JSON.stringify(response); window.handler.getItemsContent(json);}())");
        }
    }
}
