/*
 * Shows a server-rendered puzzle list for one category in a JavaScript-enabled web view. The page
 * calls back into Java through the handler object to open answers, notes and single questions.
 * When a note or question opened with request code 2 returns, the page is told to refresh that
 * question's status. The category id comes from the host activity's intent. The last question id
 * is kept between the callback that leaves the page and onActivityResult.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.util.AppUtils;
import com.mivetro.util.BaseJsHandler;

public class PuzzleFragment extends NavBarFragment {

    /**
     * Filled by ButterKnife.bind in setupUI, so setupUI must run before onActivityCreated touches
     * the view.
     */
    @Bind(R.id.activity_puzzle_webview) WebView webView;
    /**
     * May be null if the intent lacks the extra; the search button then does nothing.
     */
    private String categoryId;
    /**
     * Written by the JS callbacks just before an activity is started with request code 2; read
     * back in onActivityResult to pick the question to refresh.
     */
    private String questionId;
    private TextView refreshText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categoryId = getActivityIntent().getStringExtra("categoryId");

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the JsHandler under the global name "handler"; only its
        // @JavascriptInterface methods are callable from JavaScript.
        webView.addJavascriptInterface(new JsHandler(), "handler");
        reload();
    }

    protected void reload() {
        webView.loadUrl(buildUrl());
    }

    private String buildUrl() {
        // A null categoryId is concatenated as the text "null".
        String url = "https://app.example/aec/userpuzzlelist.html?t=" + AppUtils.getToken(getActivity())
                +  "&c=" + categoryId;
        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_puzzle_text;
    }

    @Override
    protected String getTitle() {
        return "难题集";
    }

    @Override
    protected void onNavBarReady() {
        ImageButton searchButton = getToolButton();
        searchButton.setImageResource(R.drawable.search);
        searchButton.setColorFilter(getResources().getColor(R.color.appcolor));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is not handled in onActivityResult, so returning from search
                // triggers no refresh.
                if (categoryId != null) {
                    Intent intent = new Intent(getActivity(), SearchQuestionActivity.class);
                    intent.putExtra("searchQuestionSource", 1);
                    intent.putExtra("categoryId", categoryId);
                    PuzzleFragment.this.startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
                }
            }
        });
        refreshText = (TextView) getViewById(R.id.action_bar_right);
        refreshText.setText("刷新");
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh reloads the whole page rather than calling refreshQuestionStatus.
                reload();
            }
        });
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_puzzle, parent, false);
        ButterKnife.bind(this, rootView);
        setRootView(rootView);
        return rootView;
    }

    class JsHandler extends BaseJsHandler {
        @JavascriptInterface
        public void checkAnswer(String correctAnswer, String explanation) {
            // Each callback returns early when shouldIgnore rejects its argument.
            if (shouldIgnore(correctAnswer)) return;
            String content = correctAnswer;
            // For correctAnswer "A" and explanation "E", the extra becomes "正确答案：A<p><p>E"; an
            // empty answer is passed through unprefixed.
            if (AppUtils.notEmpty(correctAnswer)) {
                content = "正确答案：" + correctAnswer;
            }

            Intent i = new Intent(getActivity(), AnswerActivity.class);
            i.putExtra("content", content + "<p><p>" + explanation);

            startActivity(i);
        }

        @JavascriptInterface
        public void checkNote(String questionId) {
            if (shouldIgnore(questionId)) return;
            AppUtils.logMessage("Open note: " + System.currentTimeMillis());
            // Tab index 2 is used for a question's note and 0 for an item link; both return with
            // request code 2.
            openNote(2, questionId);
        }

        @JavascriptInterface
        public void checkItemLink(String cid) {
            if (shouldIgnore(cid)) return;
            openNote(0, cid);
        }

        private void openNote(int i, String cid){
            questionId = cid;
            Intent noteIntent = new Intent(getActivity(), NoteActivity.class);
            noteIntent.putExtra("categoryId", categoryId);
            noteIntent.putExtra("tabindex", i);
            // The questionId extra is added only when cid is non-null, though the questionId field
            // is assigned either way.
            if (cid != null) noteIntent.putExtra("questionId", cid);
            startActivityForResult(noteIntent, 2);
        }

        @JavascriptInterface
        public void gotoQuestion(String questionId) {
            if (shouldIgnore(questionId)) return;
            // The outer field is named explicitly because the parameter shadows it.
            PuzzleFragment.this.questionId = questionId;

            Bundle b = new Bundle();
            b.putString("questionId", questionId);
            b.putBoolean("single", true);
            b.putString("categoryId", categoryId);

            Intent intent = new Intent(getActivity(), ExamActivity.class);
            intent.putExtras(b);
            startActivityForResult(intent, 2);
            getActivity().overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with a recorded question triggers a refresh; resultCode and data are
        // ignored.
        if (requestCode == 2 //back from a note or a question
                && questionId != null) {
            String cats = categoryId;
            String questions = questionId;
            // Both ids go through jsStringLiteral, so they arrive as quoted JS string literals
            // inside the injected call.
            webView.loadUrl("javascript:(function(){refreshQuestionStatus(" + jsStringLiteral(cats) + ", " + jsStringLiteral(questions) + ");}())");
        }
    }

    private static String jsStringLiteral(String value) {
        String s = String.valueOf(value);
        // The capacity is only a starting size; escaped chars add six chars each and the builder
        // grows as needed.
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

}
