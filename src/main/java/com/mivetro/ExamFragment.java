/*
 * Shows one exam question at a time in a web view and lets the user step backward or forward, or
 * open the question's items or its answer. Every question request, whether the first load or a
 * later step, reports to the shared responseListener. That listener stores the returned
 * QuestionBean, loads its URL and sets a title showing position and total. The first load uses the
 * paperId extra when present and otherwise the questionId extra. The fragment registers itself
 * with its host on attach, and selfOnActivityResult reloads or closes the screen for request code
 * 400.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.jsbridge.WebJsBridge;
import com.mivetro.model.QuestionBean;
import com.mivetro.model.StatusQuestionModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

public class ExamFragment extends NavBarFragment {

    @Bind(R.id.exam_item_Linear)
    LinearLayout item_Linear;

    @Bind(R.id.exam_WebView)
    YTYMWebView mWebView;

    /**
     * The current question; it is null until the first successful response, and every click
     * handler does nothing while it is null.
     */
    QuestionBean questionBean;

    @OnClick(R.id.exam_item_Linear)
    public void examItem() {
        if(questionBean != null) {
            Intent itemIntent = new Intent(getActivity(), ExamItemActivity.class);
            itemIntent.putExtra("questionId", questionBean.getQuestionId());
            startActivity(itemIntent);
        }
    }

    @OnClick(R.id.exam_last_ImageView)
    public void lastPaper() {
        if(questionBean != null) {
            loadLastOrNextQuestion(questionBean.getQuestionId(), true);
        }
    }

    @OnClick(R.id.exam_next_ImageView)
    public void nextPaper() {
        if(questionBean != null) {
            loadLastOrNextQuestion(questionBean.getNextQuestionId(), false);
        }
    }

    @OnClick(R.id.exam_answer_Linear)
    public void openAnswer() {
        if(questionBean!=null) {
            Intent answerIntent = new Intent(getActivity(), ExamAnswerActivity.class);
            answerIntent.putExtra("questionId", questionBean.getQuestionId());
            startActivity(answerIntent);
        }
    }

    public void initView() {
        WebJsBridge bridge = new WebJsBridge(mWebView,this);
        mWebView.configure(bridge,false,null);
    }

    /**
     * Shared by loadData and both step directions, so each successful response replaces
     * questionBean and the page no matter which request produced it. If requests overlap, the last
     * response to arrive wins.
     */
    Response.Listener<String> responseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            if(!isActivityAndResponseValid(s)) {
                return;
            }

            Gson gson = new Gson();
            StatusQuestionModel model = gson.fromJson(s,StatusQuestionModel.class);
            if(model.getStatusCode() == 7000) {
                // A 7000 response with no question body means there is no further question.
                // questionBean is left unchanged, so the user stays on the current one and only
                // sees a toast.
                if(model.getQuestionBean() != null) {
                    questionBean = model.getQuestionBean();
                    if (questionBean != null) {
                        refreshWebView(questionBean.getUrl());

                        // For example, category Math at sequence 3 of 20 gives the title
                        // Math(3/20).
                        String title = questionBean.getCategoryName() + "(" + questionBean.getSeqNum() + "/" + questionBean.getTotalNum() + ")";
                        setTitle(title);
                    }
                }else{
                    Toast.makeText(getActivity(), "没有更多考题", Toast.LENGTH_SHORT).show();
                }
            }else {
                Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
            }
        }
    };

    public void loadData() {
        Intent intent = getActivityIntent();
        String paperId = intent.getStringExtra("paperId");
        // paperId takes priority. questionId is read only when paperId is absent, and it may
        // itself be null.
        if (paperId != null) {
            RemoteApi.getInstance().getExamDetailFromPaperId(getActivity(), paperId,responseListener, errorListener);
        }else{
            String questionId = intent.getStringExtra("questionId");
            RemoteApi.getInstance().getExamDetailFromQuestionId(getActivity(), questionId, responseListener, errorListener);
        }
    }

    //前一道题时直接拿题目id获取考题，后一道时上一道的nextId获取考题
    public void loadLastOrNextQuestion(String questionId, boolean isLast) {
        if(isLast) {
            RemoteApi.getInstance().getLastExamDetail(getActivity(), questionId, responseListener, errorListener);
        }else{
            RemoteApi.getInstance().getExamDetailFromQuestionId(getActivity(), questionId, responseListener, errorListener);
        }
    }

    @Override
    protected String getTitleText() {
        // The title starts empty and is replaced through setTitle once a question arrives.
        return "";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam, null, false);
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

    /**
     * Does nothing once the activity is no longer valid. For request code 400, RESULT_OK reloads
     * from the original intent extras and any other result finishes the host activity; other
     * request codes are ignored.
     */
    public void selfOnActivityResult(final int requestCode, final int resultCode) {
        if (!isActivityValid()) {
            return;
        }

        if (requestCode == 400) {
            if(resultCode == Activity.RESULT_OK) {
                loadData();
            } else {
                getActivity().finish();
            }
        }
    }

    public void refreshWebView(String url){
        // A null URL keeps whatever page is already showing.
        if(url!=null) {
            mWebView.loadUrl(url);
        }
    }

    protected FragmentSelector backHandler;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers with the host through setSelectedFragment. A host that does not implement
        // FragmentSelector makes attaching fail with a ClassCastException.
        if(getActivity() instanceof FragmentSelector) {
            backHandler = (FragmentSelector)getActivity();
            backHandler.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }
}
