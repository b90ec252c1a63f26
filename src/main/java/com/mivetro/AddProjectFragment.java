/*
 * Form for creating a project: name, description, a free-text address and a province picked on a
 * wheel. The views are bound in setupUI and the wheel is filled in onActivityCreated. The nav
 * bar's right-hand text acts as the submit button. It checks the inputs and then calls
 * submitProject, which posts the model and sends the new project id back to the calling activity.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.NewProjectModel;
import com.mivetro.model.SubmitProjectModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.WheelView;

public class AddProjectFragment extends NavBarFragment {

	@Bind(R.id.project_name_EditText)
	EditText name_EditText;
	
	@Bind(R.id.project_describe_EditText)
	EditText describe_EditText;
	
	@Bind(R.id.project_address_EditText)
	EditText address_EditText;
	
	@Bind(R.id.project_province_WheelView)
	WheelView province_WheelView;

	/**
	 * Holds the last wheel item chosen. It stays "" until the user selects one.
	 */
	private String fullAddress = "";
	
	
	
	/**
	 * Needs province_WheelView to be bound already, which is why it runs from onActivityCreated
	 * after ButterKnife.bind in setupUI.
	 */
	public void initView() {
		province_WheelView.setItems(Utils.getCityList());
		province_WheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				fullAddress = item;
			}
		});

		
	}


	@Override
	protected void onNavBarReady() {
		// Expects action_bar_right to be a TextView in the action bar layout supplied by
		// getLayoutId.
		TextView tv = (TextView) getViewById(R.id.action_bar_right);
		
		tv.setText("提交");
		tv.setTextSize(15);
		
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(!Utils.notEmpty(name_EditText.getText().toString())){
					Toast.makeText(getActivity(), "工程名不可为空", Toast.LENGTH_SHORT).show();
					return;
				}
			
				// The address check passes if either a wheel item was selected or text was typed.
				// For example, a selected "北京" with an empty text field still gives a non-empty
				// combined string.
				String combinedAddress = fullAddress + address_EditText.getText().toString();
				if(!Utils.notEmpty(combinedAddress)){
					Toast.makeText(getActivity(), "地址不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
		
				submitProject();
			}
		});
	}
	
	
	
	@Override
	protected String getTitleText() {
		return "添加新项目";
	}
	
	
	

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		initView();
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView=inflater.inflate(R.layout.activity_add_project, null,false);
		setRootView(rootView);
		ButterKnife.bind(this, rootView);
		return rootView;
	}
	
	
	@Override
	protected int getLayoutId() {
		// Supplies the action bar layout that holds the text used as the submit button.
		return R.layout.actionbar_btn_text;
	}
	
	/**
	 * The model's location is taken from the address EditText alone.
	 */
	public void submitProject(){
		NewProjectModel model=new NewProjectModel();
		model.setName(name_EditText.getText().toString());
		model.setLocation(address_EditText.getText().toString());
		model.setDescription(describe_EditText.getText().toString());
		
		RemoteApi.getInstance().newCalculationProject(getActivity(), model, new Response.Listener<String>() {
			public void onResponse(String response) {
				if(isActivityAndResponseValid(response)){
					SubmitProjectModel smodel=new Gson().fromJson(response, SubmitProjectModel.class);
					// The server reports success with status code 7000. The new project id goes
					// back to the caller as the "projectId" extra with RESULT_OK before the
					// activity finishes. Any other code shows the server's message instead.
					if(smodel.getStatusCode()==7000){
						Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("projectId", smodel.getData().getId());
						getActivity().setResult(Activity.RESULT_OK,intent);
						getActivity().finish();
					}else{
						Utils.showResponseMsg(getActivity(), smodel.getMsg());
					}
				}
			}
		} ,errorListener);
		
	}

}
