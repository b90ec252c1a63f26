/*
 * Displays one push notification's title and text. They come from the title and content query
 * parameters of the launching intent's URI when both are present. Otherwise they come from the
 * shared AppConstants.pushModel, which is cleared once it has been read.
 */
package com.mivetro.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.AppConstants;
import com.mivetro.NavBarFragment;
import com.mivetro.OperationActivity;
import com.mivetro.R;

public class ShowPushNotificationFragment extends NavBarFragment {

	@Bind(R.id.push_notification_text)
	TextView tv;

	@Override
	protected void navigateBack() {
		Activity act=this.getActivity();
		if(act!=null){
			// When this screen is the root of its task, OperationActivity is started first, so
			// going back leaves a screen to return to.
			if(act.isTaskRoot()){
				Intent intent= new Intent(act,OperationActivity.class);
				startActivity(intent);
			}
		}
		super.navigateBack();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String title =null;
		String content = null;
		Uri uri = this.getIntent().getData();
		if(uri!=null){
			title = uri.getQueryParameter("title");
			content = uri.getQueryParameter("content");
		}
		// Both parameters are required; a URI that carries only a title still falls back to
		// pushModel.
		if(title!=null && content!=null){
			setTitle(title);
			if(tv!=null){
				tv.setText(content);
			}
		}else{
			setTitle(AppConstants.pushModel.getTitle());
			if(tv!=null){
				tv.setText(AppConstants.pushModel.getDescription());
			}
			// Clearing after display keeps a message that has already been shown from appearing on
			// a later visit.
			AppConstants.pushModel.clearMessage();
		}

	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root =inflater.inflate(R.layout.activity_show_notification, container, false);
		ButterKnife.bind(this, root);
		this.setRootView(root);
		return root;
	}

	@Override
	protected String getTitleText() {
		return "推送消息";
	}
}
