/*
 * Shows an answer explanation in a web view. With a "flag" extra, it fetches the explanation from
 * the server and shows it after the correct answer passed in "correctAnswer". Without one, it
 * loads the HTML from the "content" extra directly.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.mivetro.api.RemoteApi;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

public class AnswerFragment extends NavBarFragment {
	
	@Bind(R.id.webview)
	YTYMWebView mWebView;
	
	@Bind(R.id.answer_TextView)
	TextView answer_TextView;
	
	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		// Runs after the base setup so the tool button, created there, can then be hidden.
		hideToolButton();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		final String flag=getActivityIntent().getStringExtra("flag");
		
		
		if(flag!=null){
			final String correctAnswer=getActivityIntent().getStringExtra("correctAnswer");
			
			RemoteApi.getInstance().getQuestionAnswer(getContext(),flag, new Response.Listener<String>() {

				public void onResponse(String response) {
					if(isActivityAndResponseValid(response)){
						// The response can arrive after unbind has cleared mWebView, so the null
						// check avoids loading into a released view.
						if(mWebView!=null){
							String data=Utils.parseJsonString(response, "content");
							// The page begins with "正确答案 : " and the correctAnswer extra, followed
							// by the response's "content" field, loaded as UTF-8 HTML against the
							// api2 base URL.
							mWebView.loadDataWithBaseURL("https://api2.vendor.example", "正确答案 : " + correctAnswer + data,"text/html","UTF-8", null);
						}
					}
				}
			} ,errorListener);
			
			
		}else{
			String content=getActivityIntent().getStringExtra("content");
			// If neither "flag" nor "content" is present, the web view stays empty.
			if(content!=null){
				if(mWebView!=null){
					mWebView.loadDataWithBaseURL("https://api2.vendor.example",content,"text/html","UTF-8", null);
				}
			}
		}
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView=inflater.inflate(R.layout.activity_answer, null);
		setRootView(rootView);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	protected String getTitleText() {
		return "答案解析";
	}


}
