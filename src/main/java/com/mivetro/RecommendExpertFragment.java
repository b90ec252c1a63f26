/*
 * Shows one expert's profile. setupUI inflates the layout and binds the view fields, then
 * onActivityCreated may hide the chat button and starts the load. loadExpertData chooses a request
 * from the intent's "expertType" extra and fills the views from a single shared response listener.
 * Group-expert responses arrive wrapped in a status object and only count on status 7000; other
 * responses parse straight into the expert model.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.RecommendExpert;
import com.mivetro.model.StatusExpert;
import com.mivetro.utils.Utils;

public class RecommendExpertFragment extends NavBarFragment {
	/**
	 * These values are compared against the "expertType" intent extra returned by beFrom.
	 */
	public static int TYPE_RECOMMEND = 0; // 普通的 推荐 专家详情 
	public static int TYPE_EXPERT_LIST = 1; // 专家列表 
	public static int TYPE_GROUP_EXPERT = 2;

	@Bind(R.id.expert_detail_TextView) TextView detail_TextView;
	@Bind(R.id.expert_name_TextView) TextView name_TextView;
	@Bind(R.id.expert_norm_TextView) TextView norm_TextView;
	@Bind(R.id.recommend_expert_headview) ImageView head_ImageView;
	@Bind(R.id.expert_Button) Button expert_Button;
    @Bind(R.id.expert_introduction_TextView) TextView introduction_TextView;
    @Bind(R.id.expert_qualification_TextView) TextView qualification_TextView;
    @Bind(R.id.recommend_isexpert_ImageView) ImageView expert_ImageView;
    @Bind(R.id.recommend_isteacher_ImageView) ImageView teacher_ImageView;
    @Bind(R.id.expert_monograph_TextView) TextView monograph_TextView;

	private RecommendExpert recommendExpert;

	/**
	 * The extra is read again on every call; when it is missing the default 0 selects
	 * TYPE_RECOMMEND.
	 */
	public int beFrom(){
		return getActivityIntent().getIntExtra("expertType", 0);
	}
	
	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_recommend_expert, null, false);
		setRootView(rootView);
        // Binding here fills expert_Button before onActivityCreated touches it.
        ButterKnife.bind(this, rootView);
		return rootView;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The extra defaults to true, so the title changes and the chat button hides only when a
		// caller passes false explicitly.
		if(!getActivityIntent().getBooleanExtra("expertChat", true)){
			setTitle("专家简介");
			expert_Button.setVisibility(View.INVISIBLE);
		}
		loadExpertData();
	}
	
	public void loadExpertData() {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// An empty body or a finished activity skips all parsing and view updates.
				if(Utils.notEmpty(response) && isActivityValid()){
					if(beFrom() == TYPE_GROUP_EXPERT){
						StatusExpert statusExpert = new Gson().fromJson(response, StatusExpert.class);
						Utils.showResponseMsg(getActivity(), statusExpert.getMsg());
						// Any other status code still shows the server message but leaves
						// recommendExpert unchanged, which is null on a first load, so no fields
						// are filled.
						if(statusExpert.getStatusCode() == 7000){
							recommendExpert = statusExpert.getData();
						}
					}else{
						recommendExpert = new Gson().fromJson(response, RecommendExpert.class);
					}
					
					// A null name view is taken to mean the views are not bound, and it skips the
					// whole update.
					if(recommendExpert != null && name_TextView!= null){
						name_TextView.setText("姓名 ："+ recommendExpert.getRealName());
						if(introduction_TextView!= null){
							introduction_TextView.setText("简介 ："+ recommendExpert.getShortIntroduction());
						}

						if(qualification_TextView != null){
							qualification_TextView.setText(recommendExpert.getQualifications());
						}

						if(norm_TextView!= null){
							norm_TextView.setText(recommendExpert.getBooks());
						}

						if(detail_TextView!= null){
							detail_TextView.setText(recommendExpert.getIntroduction());
						}
						if(head_ImageView!= null){
							ImageLoader.getInstance().displayImage(recommendExpert.getAvatarFile(), head_ImageView);
						}
						
						// Non-experts get the button hidden; this code never makes it visible
						// again, so the hide in onActivityCreated also sticks.
						if(expert_Button!= null && !recommendExpert.isExpert()){
							expert_Button.setVisibility(View.INVISIBLE);
						}
						if (expert_ImageView != null && !recommendExpert.isExpert()){
							expert_ImageView.setVisibility(View.GONE);
						}

						if (teacher_ImageView != null && !recommendExpert.isMentor()){
							teacher_ImageView.setVisibility(View.GONE);
						}

						if (monograph_TextView != null){
							monograph_TextView.setText(recommendExpert.getMonograph());
						}
					}
				}
			}
		};
		
		// An unrecognised type, or a missing "expertName" or "groupId" extra, sends no request and
		// leaves the views as inflated.
		if(beFrom() == TYPE_RECOMMEND){
			RemoteApi.getInstance().getRecommendExpert(getActivity(), listener, errorListener);
		}else if(beFrom() == TYPE_EXPERT_LIST){
			String expertName = getActivityIntent().getStringExtra("expertName");
			if(expertName != null){
				// Only the name filter is set; the response is parsed as a single expert, not as a
				// list.
				RemoteApi.getInstance().getExpertList(getActivity(), expertName, "", "", "", "", "", listener, errorListener);
			}
		}else if(beFrom() == TYPE_GROUP_EXPERT){
			String Id = getActivityIntent().getStringExtra("groupId");
			if(Id != null){
				RemoteApi.getInstance().getGroupExpertDetail(getActivity(), Id, listener, errorListener);
			}
		}

	}
	
	@OnClick (R.id.expert_Button)
	public void openExpertGroup (){
		// With no stored token this opens login; when a token exists the click does nothing here.
		if (Utils.tokenExists(getActivity()) == false){
			startLoginActivity();
		}
	}
	
	@Override
	protected String getTitleText() {
		// Default title; onActivityCreated replaces it when chat is disabled.
		return "推荐专家";
	}
}
