/*
 * Builds the about screen. A button opens the vendor website in a browser, and a tappable line of
 * text opens the privacy policy or the user agreement in the app's WebViewActivity. Both link
 * spans go through openPage, which turns a span index into a URL and a title passed as Intent
 * extras. The tool button is hidden once the nav bar is ready.
 */
package com.mivetro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetro.utils.Utils;

public class AboutFragment extends NavBarFragment{

	
	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View rootView=inflater.inflate(R.layout.activity_about, container,false);
		setRootView(rootView);
		
		((Button) rootView.findViewById(R.id.about_website)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no app handles ACTION_VIEW for the URL, startActivity throws
				// ActivityNotFoundException. The exception is logged, and a toast saying no
				// browser is installed is shown only while the activity is still valid.
				try{
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse("http://www.vendor.example"));
					startActivity(intent);
				}catch(  ActivityNotFoundException e){
					Utils.logException(e);
						if(isActivityValid()){
							Toast.makeText(getActivity(), "您没有安装浏览器", Toast.LENGTH_SHORT).show();
						}
				}

			}
		});
		
		
		TextView privacyTextView=(TextView) rootView.findViewById(R.id.privacyText);
		SpannableStringBuilder ssb=new SpannableStringBuilder();
		// The 13 characters split into two bracketed titles. Offsets 0–6 (end exclusive) cover
		// 《隐私政策》 and 7–13 cover 《用户协议》. The 和 at index 6 stays plain text, so changing this string
		// means changing both span ranges.
		ssb.append("《隐私政策》和《用户协议》");
		ssb.setSpan(
				new ClickableSpan() {

    				@Override
    				public void onClick(View view) {
        				openPage(0);
    				}

    				@Override
    				public void updateDrawState(TextPaint ds) {
    					super.updateDrawState(ds);
    					// Overriding the draw state makes the link blue with no underline, unlike
    					// the default link style.
    					ds.setColor(getResources().getColor(R.color.blue));
    					ds.setUnderlineText(false);
    				}

				}, 0, 6, 0);
		ssb.setSpan(new ClickableSpan() {

    		@Override
    		public void onClick(View view) {
        		openPage(1);
    		}

    		@Override
    		public void updateDrawState(TextPaint ds) {
    			super.updateDrawState(ds);
    			ds.setColor(getResources().getColor(R.color.blue));
    			ds.setUnderlineText(false);
    		}

        }, 7, 13, 0);	

		// Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so neither
		// link would react.
		privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
		privacyTextView.setText(ssb,TextView.BufferType.SPANNABLE);
		
		return rootView;
	}
	
	/**
	 * Maps a span index to a page: 0 gives the privacy policy and 1 gives the user agreement. Any
	 * other value keeps the default vendor URL and title. WebViewActivity reads the extras
	 * "title_activity" and "url".
	 */
	private void openPage(int id) {
		String url = "https://www.vendor.example";
		String titleActivity = "示例规范";

		if (id == 0) {
			url = "http://www.vendor.example/claim/privacy.html";
			titleActivity = "隐私政策";
		}
		if (id == 1) {
			url = "http://www.vendor.example/claim/user.html";
			titleActivity = "用户协议";
		}
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("title_activity", titleActivity);
		intent.putExtra("url", url);
		startActivity(intent);
    }
	

	
	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.title_activity_about);
	}

	@Override
	protected void onNavBarReady() {
		hideToolButton();
		
	}

	
}
