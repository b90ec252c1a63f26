/*
 * Shows one company's details in a fragment. setupUI inflates the layout and binds the view
 * fields, which must happen before onActivityCreated because that method uses
 * companyAnnouncement_LinearLayout and url_TextView without null checks. onActivityCreated reads
 * companyId and isShowInvite from the host activity's intent and, given an id, starts
 * getCompanyDetail. That request fills the views from the parsed CompanyData, remembers avatarPath
 * and wires the logo, job-panel and homepage clicks. amendCompany passes the values currently
 * displayed to AddCompanyActivity if a token exists, and otherwise starts login.
 */
package com.mivetro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.CompanyData;
import com.mivetro.util.AppUtils;

public class CompanyDetailFragment extends NavBarFragment{

	@Bind(R.id.company_address_TextView)
	TextView address_TextView;
	
	@Bind(R.id.company_logo)
	ImageView logo_ImageButton;
	
	@Bind(R.id.company_description_TextView)
	TextView description_TextView;
	
	@Bind(R.id.company_name_TextView)
	TextView name_TextView;
	
	@Bind(R.id.company_phone_TextView)
	TextView phone_TextView;
	
	@Bind(R.id.company_url_TextView)
	TextView url_TextView;
	
	@Bind(R.id.company_announcement_LinearLayout)
	LinearLayout companyAnnouncement_LinearLayout;
	
	/**
	 * Updated only from a response whose avatar path is non-null, so a later null path keeps the
	 * earlier value. amendCompany forwards it under the key "avaterPath".
	 */
	private String avatarPath;
	
	@OnClick(R.id.company_help_TextView)
	public void amendCompany(){
		if(AppUtils.tokenExists(getActivity())){
			Intent intent = new Intent(getActivity(),AddCompanyActivity.class);
			if(url_TextView.getText() != null){
				intent.putExtra("url", url_TextView.getText());
			}
			if(phone_TextView.getText() != null){
				intent.putExtra("phone", phone_TextView.getText().toString());
			}
			if(address_TextView.getText() != null){
				intent.putExtra("address", address_TextView.getText());
			}
			if(description_TextView.getText() != null){
				intent.putExtra("description", description_TextView.getText());
			}
			if(name_TextView.getText()!=null){
				intent.putExtra("companyName", name_TextView.getText());
			}
			if(avatarPath != null){
				intent.putExtra("avaterPath", avatarPath);
			}
			// The id comes from the host activity's intent; the response's company id is not used
			// here.
			String companyId = getActivityIntent().getStringExtra("companyId");
			if(companyId != null){
				intent.putExtra("companyId", companyId);
			}
			// Always set, so the started AddCompanyActivity can tell an amendment from a new
			// company.
			intent.putExtra("companyAmend", true);
			startActivity(intent);
		}else{
			startLoginActivity();
		}
	}
	
	/**
	 * Replaces any earlier click listener on the panel. The given id is captured and passed to
	 * JobListActivity.
	 */
	public void browseJob(final String companyId){
		companyAnnouncement_LinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),JobListActivity.class);
				intent.putExtra("companyId", companyId);
				startActivity(intent);
			}
		});
	}
	
	public void getCompanyDetail(String companyId){
		RemoteApi.getInstance().getCompanyDetail(getActivity(), companyId, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				// The response can arrive after the fragment's activity is gone, so it returns
				// before touching any view. An empty body is skipped as well.
				if(!isActivityValid()||!AppUtils.notEmpty(result))return;
				final CompanyData data = new Gson().fromJson(result, CompanyData.class);
				if(data == null) return;
				// GONE also frees the layout space, unlike the INVISIBLE set in onActivityCreated.
				// browseJob still attaches a listener to the hidden panel further down.
				if(data.isHasJob() == false){
					if(companyAnnouncement_LinearLayout != null){
						companyAnnouncement_LinearLayout.setVisibility(View.GONE);
					}
				}
				// Each view is null-checked because unbind may have cleared the fields before the
				// callback runs.
				if(address_TextView != null){
					address_TextView.setText(data.getCompanyAddress());
				}
				if(description_TextView != null){
					description_TextView.setText(data.getCompanyDescription());
				}
				if(phone_TextView != null){
					phone_TextView.setText(data.getCompanyPhone());
				}
				if(name_TextView != null){
					name_TextView.setText(data.getCompanyName());
				}
				if(url_TextView != null){
					if(AppUtils.notEmpty(data.getCompanyHomePage())){
						if(!data.getCompanyHomePage().startsWith("http://")&&!data.getCompanyHomePage().startsWith("https://")){
							url_TextView.setText("http://"+data.getCompanyHomePage());
						}else{
							url_TextView.setText(data.getCompanyHomePage());
						}
					}
					url_TextView.setTextColor(getActivity().getResources().getColor(R.color.appcolor));
					url_TextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					url_TextView.getPaint().setAntiAlias(true);
				}
				if(logo_ImageButton != null){
					// Called even when the path is null; only the stored avatarPath is guarded.
					ImageLoader.getInstance().displayImage(data.getCompanyAvatarPath(), logo_ImageButton);
					if(data.getCompanyAvatarPath() != null){
						avatarPath = data.getCompanyAvatarPath();
					}
					logo_ImageButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Uses this response's path, so a null path makes the dialog show the
							// default drawable.
							showAvatarDialog(data.getCompanyAvatarPath());
						}
					});
				}
				if(companyAnnouncement_LinearLayout != null){
					browseJob(data.getCompanyId());
				}
			}
		}, errorListener);
	}

	@Override
	protected void onNavBarReady() {
		// Turns the action bar's right-hand text view into a members button. Tapping it does
		// nothing if the intent has no companyId.
		TextView memberTextView = (TextView)getViewById(R.id.action_bar_right);
		memberTextView.setText("公司成员");
		memberTextView.setTextSize(15);
		memberTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String companyId = getActivityIntent().getStringExtra("companyId");
				if(companyId != null){
					Intent intent = new Intent(getActivity(),CompanyMemberActivity.class);
					intent.putExtra("companyId", companyId);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = getActivityIntent();
		String companyId = intent.getStringExtra("companyId");
		boolean isShowInvite = intent.getBooleanExtra("isShowInvite", false);
		// INVISIBLE hides the job panel but keeps its space. Without the isShowInvite extra, the
		// default false hides it.
		if(isShowInvite == false){
			companyAnnouncement_LinearLayout.setVisibility(View.INVISIBLE);
		}
		// Without a companyId, nothing is fetched and the homepage text is never made clickable.
		if(companyId != null){
			getCompanyDetail(companyId);
			openCompanyHomepage();
		}
	}
	
	/**
	 * The click reads whatever the url view shows at that moment, which may still be empty if the
	 * response has not yet arrived.
	 */
	public void openCompanyHomepage(){
		url_TextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("title_activity", "公司主页");
				intent.putExtra("url",url_TextView.getText().toString());
				startActivity(intent);
			}
		});
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setRootView is called before ButterKnife.bind, and bind must finish before any field is
		// used.
		View view = inflater.inflate(R.layout.activity_company_detail, null,false);
		setRootView(view);
		ButterKnife.bind(this, view);
		return view;
	}
	
	/**
	 * Shows the avatar full-size in a dialog with no title, falling back to user_default when the
	 * path is null. Tapping the image cancels the dialog, and the window is sized to
	 * AppConstants.scratchPoint's x and y.
	 */
	private void showAvatarDialog(String avatarPath) {
		final Dialog dialog = new Dialog(getActivity());
		LayoutInflater factory = getActivity().getLayoutInflater();
		final View avatarLayout = factory.inflate(R.layout.avatar_large,
				null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(avatarLayout);
		ImageView avatarImageView = (ImageView) avatarLayout
				.findViewById(R.id.avatar_large);
		// If avatar_large lacks this image view, the dialog is built but never shown.
		if (avatarImageView == null)
			return;
		if (avatarPath != null) {

			ImageLoader.getInstance().displayImage(avatarPath, avatarImageView);
		} else {
			@SuppressWarnings("deprecation")
			Drawable drawable = getResources().getDrawable(R.drawable.user_default);
			avatarImageView.setImageDrawable(drawable);
		}
		avatarImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.getWindow().setLayout(AppConstants.scratchPoint.x,
				AppConstants.scratchPoint.y);
		dialog.show();
	}

	@Override
	protected int getLayoutId() {
		// Returns the action-bar button layout; the content layout is inflated separately in
		// setupUI.
		return R.layout.actionbar_btn_text;
	}

	@Override
	protected String getTitleText() {
		return "公司信息";
	}
}
