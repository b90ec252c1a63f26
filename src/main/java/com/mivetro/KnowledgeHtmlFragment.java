/*
 * Shows one knowledge entry as a web page. The entry is chosen by the host intent's "knowledgeId"
 * extra, and the page is also given the user token. setupUI inflates the layout and binds views.
 * onActivityCreated then wires a JS bridge into the web view and sets the title from the "query"
 * extra. loadData asks the remote API whether the entry has audio, which toggles the audio row,
 * and loads the page. Clicks either post the entry as an added item or open
 * KnowledgeAudioActivity. The host must implement FragmentSelector.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.jsbridge.KnowledgeJsBridge;
import com.mivetro.model.KnowledgeHasAudioModel;
import com.mivetro.model.KnowledgeModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

public class KnowledgeHtmlFragment extends NavBarFragment {

    /**
     * Both fields are filled by ButterKnife in setupUI and set back to null by the generated
     * unbind.
     */
    @Bind(R.id.knowledge_html_WebView) YTYMWebView webView;
    @Bind(R.id.knowledge_audio) LinearLayout audio_Linear;
    /**
     * Set in onNavBarReady and handed to the JS bridge in initView. If initView runs first, the
     * bridge receives null.
     */
    private TextView navToolView;
    protected FragmentSelector backHandlerActivity;


    /** 点击添加条文 */
    @OnClick(R.id.knowledge_add_item_Linear) public void addItems() {
        // The request carries only the knowledge id taken from the host activity's intent.
        KnowledgeModel knowledgeModel = new KnowledgeModel();
        knowledgeModel.setKnowledgeId(getActivityIntent().getStringExtra("knowledgeId"));
        RemoteApi.getInstance().addKnowledge(getActivity(), knowledgeModel, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The response can arrive after the fragment has left its activity, so a null
                // activity or an empty body is ignored.
                if (getActivity() != null && Utils.notEmpty(s)) {
                    StatusValueModel response = new Gson().fromJson(s, StatusValueModel.class);
                    // Status 7000 shows a success toast. Every other code, together with its
                    // message, goes to Utils.statusValuesCode.
                    if (response.getStatusCode() == 7000) {
                        Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.statusValuesCode(getActivity(), response.getStatusCode(), response.getMsg());
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    /** 点击查看音频对比 */
    @OnClick(R.id.knowledge_audio) public void contrastAudio() {
        Intent audioIntent = new Intent(getActivity(), KnowledgeAudioActivity.class);
        // Forwards the same knowledgeId extra so the audio screen shows the same entry.
        audioIntent.putExtra("knowledgeId", getActivityIntent().getStringExtra("knowledgeId"));
        startActivity(audioIntent);
    }

    public String getUrl() {
        // String concatenation turns a missing extra or token into the literal text "null" in the
        // query.
        return "https://api.knowledge-service.example/aec/official_knowledge.html?id=" + getActivityIntent().getStringExtra("knowledgeId") + "&token=" + Utils.getToken(getContext());
    }


    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing here stops attachment of a host without FragmentSelector. A valid host records
        // this fragment as its selected one.
        if (!(getActivity() instanceof FragmentSelector)) {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        } else {
            backHandlerActivity = (FragmentSelector) getActivity();
            backHandlerActivity.setSelectedFragment(this);
        }
    }

    public void initView() {
        // The bridge gets both the web view and this fragment, so page scripts can reach back into
        // it.
        KnowledgeJsBridge jsBridge = new KnowledgeJsBridge(webView,this);
        jsBridge.setRightTextView(navToolView);
        webView.configure(jsBridge, false, null);
        setTitle(getActivityIntent().getStringExtra("query"));
    }

    @Override protected void onNavBarReady() {
        navToolView = (TextView) getViewById(R.id.activity_nav_tool);
    }

    public void loadData() {
        // Both calls only start work. The audio check completes asynchronously, and the page load
        // does not wait for it.
        showAudio();
        webView.loadUrl(getUrl());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after setupUI has bound webView, so initView can configure it before loadData uses
        // it.
        initView();
        loadData();
    }

    public void selfOnActivityResult(int requestCode, int resultCode) {
        // Ignores results that arrive once the activity is no longer usable.
        if (!isActivityValid()) return;
        // For request 400, a successful result reloads the audio check and the page, and any other
        // result closes the host activity. Other request codes do nothing.
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                loadData();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.actionbar_contrast;
    }

    @Override protected String getTitleText() {
        return "条文对比";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. setRootView must come before bind so later lookups find this
        // view.
        View view = inflater.inflate(R.layout.activity_knowledge_html, null, false);
        setRootView(view);
        // Fills webView and audio_Linear and attaches the click handlers through the generated
        // ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }


    public void showAudio() {
        RemoteApi.getInstance().getKnowledgeHasAudio(getActivity(), getActivityIntent().getStringExtra("knowledgeId"), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Gson returns null for an empty or "null" JSON body, which is why the result is
                // checked before use.
                if (isActivityAndResponseValid(s)) {
                    KnowledgeHasAudioModel response = new Gson().fromJson(s, KnowledgeHasAudioModel.class);
                    if (response == null) return;
                    if (response.getStatusCode() == 7000) {
                        // The audio row is shown only when the data reports audio. GONE also
                        // removes it from the layout space.
                        if (response.getData().isHasAudio()) {
                            audio_Linear.setVisibility(View.VISIBLE);
                        } else {
                            audio_Linear.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.statusValuesCode(getActivity(), response.getStatusCode(), response.getMsg());
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    /**
     * Same logic as the showAudio callback, written as a named class that holds the fragment. The
     * values 0 and 8 are View.VISIBLE and View.GONE.
     */
    static class AudioCheckListener implements Response.Listener<String>
    {
        final KnowledgeHtmlFragment fragment;

        AudioCheckListener(KnowledgeHtmlFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(String response)
        {
            if (!this.fragment.isActivityAndResponseValid(response))
            {
                return;
            }
            KnowledgeHasAudioModel audioModel = (KnowledgeHasAudioModel)new Gson().fromJson(response, KnowledgeHasAudioModel.class);
            if (audioModel == null)
            {
                return;
            }
            if (audioModel.getStatusCode() == 7000)
            {
                if (audioModel.getData().isHasAudio())
                {
                    this.fragment.audio_Linear.setVisibility(0);
                    return;
                }
                this.fragment.audio_Linear.setVisibility(8);
                return;
            }
            Utils.statusValuesCode(this.fragment.getActivity(), audioModel.getStatusCode(), audioModel.getMsg());
        }
    }

    /**
     * Same logic as the addItems callback. The 0 passed to makeText is Toast.LENGTH_SHORT.
     */
    static class AddItemListener implements Response.Listener<String>
    {
        final KnowledgeHtmlFragment fragment;

        AddItemListener(KnowledgeHtmlFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(String response)
        {
            if ((this.fragment.getActivity() != null) && (Utils.notEmpty(response)))
            {
                StatusValueModel statusModel = (StatusValueModel)new Gson().fromJson(response, StatusValueModel.class);
                if (statusModel.getStatusCode() == 7000)
                {
                    Toast.makeText(this.fragment.getActivity(), "添加成功", 0).show();
                    return;
                }
                Utils.statusValuesCode(this.fragment.getActivity(), statusModel.getStatusCode(), statusModel.getMsg());
            }
        }
    }
}
