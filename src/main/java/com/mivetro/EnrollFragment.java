/*
 * Shows a course's web page and lets the user apply for it. onActivityCreated reads courseId and
 * paid from the launching intent, loads the page, and disables submit for a paid course. enroll
 * passes courseId to ProfileUpdateActivity under request code 1. When that screen returns
 * RESULT_OK, this one returns RESULT_OK too and finishes.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class EnrollFragment extends NavBarFragment {

    @Bind(R.id.activity_enroll_webview)
    WebView webView;

    @Bind(R.id.activity_enroll_submit)
    Button submitBtn;

    /**
     * Null until onActivityCreated reads the intent; stays null if the extra is missing, and
     * enroll sends it as it is.
     */
    private String courseId = null;

    @Override
    protected String getTitle() {
        return getActivity().getResources().getString(R.string.title_activity_enroll);
    }

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_enroll,container,false);
        setRootView(view);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.activity_enroll_submit)
    public void enroll(){
        Intent intent = new Intent(getActivity(),ProfileUpdateActivity.class);
        intent.putExtra("courseId",courseId);
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // open links from the course page in a separate web view screen
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("title_activity","");
                intent.putExtra("url",url);
                startActivity(intent);
                return true;
            }
        });
        courseId = getActivityIntent().getStringExtra("courseId");
        if(courseId != null && webView != null) {
            String url = "http://www.course-site.example/course/" + courseId + ".html";
            // Clearing the cache, disk files included, makes each visit fetch the current page.
            webView.clearCache(true);
            webView.loadUrl(url);
        }

        boolean paid = getActivityIntent().getBooleanExtra("paid",false);
        // A paid course still shows its page, but the button is disabled and relabelled.
        if(paid){
            setEnabled(submitBtn,false);
            submitBtn.setText(R.string.apply_button_succeed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results, including cancel, leave this screen open.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
