/*
 * Login screen offering four routes to a server login: phone plus SMS code, account and password,
 * the ZlLoginManager login, and QQ, WeChat or Weibo through UMShareAPI. Each route first checks
 * the privacy checkbox, then calls RemoteApi.login or RemoteApi.authLogin; a 7000 status stores
 * the returned token in the "private" preferences and posts FreeTry and LoginStatus on EventBus.
 * New third-party accounts then push name, gender and avatar before finishActivity closes the
 * screen with RESULT_OK. Third-party flows pass state through fields: a click sets platformPrefix,
 * the UMShareAPI callbacks fill the user id and unionId, and loginToServer reads unionId.
 */
package com.mivetro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.FreeTry;
import com.mivetro.model.LoginStatus;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.model.StatusSmsCode;
import com.mivetro.model.StatusSmsUrl;
import com.mivetro.model.StatusToken;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.User;
import com.mivetro.model.ZLLoginModel;
import com.mivetro.pay.weixin.DigestHelper;
import com.mivetro.util.AppUtils;
import com.zhulong.zllogin.ZlLoginListener;
import com.zhulong.zllogin.ZlLoginManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements AppConstants {
	//qqlogin,sinalogin,wechatlogin
	private static final int LAST_LOGIN_QQ = 1,LAST_LOGIN_WECHAT = 2,LAST_LOGIN_SINA = 3;
	private static final String LAST_LOGIN_KEY="lastlogin";
	// UI references.
	private EditText phoneEditText;
	private ProgressDialog progressDialog;
	EditText verifyCodeEditText;
	LinearLayout loginForm;
	private Button signInButton,getCodeButton;
	
	InputMethodManager inputMethodManager;
	
	/**
	 * Counts down after each code request, keeping the get-code button disabled; it is created
	 * near the end of onCreate, before any click can reach the button's listener.
	 */
	private GetCodeTimer getCodeTimer;

	@Bind(R.id.account_username_EditText)EditText userName_EditText;
	@Bind(R.id.account_password_EditText)EditText passWord_EditText;
	@Bind(R.id.account_Linear)LinearLayout account_Linear;
	@Bind(R.id.sms_Linear)LinearLayout sms_Linear;
	@Bind(R.id.checkbox_privacy) CheckBox privacyCB;
	@Bind(R.id.textview_privacy) TextView privacyTV;
	/**
	 * Starts false on each creation and changes only when the privacy checkbox is clicked; the
	 * login entry points read it through checkPrivacyAgreed.
	 */
	private boolean privacyAgreed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setTitle("");
		setContentView(R.layout.activity_login);
		((ImageButton) findViewById(R.id.activity_nav_back)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		// Must run after setContentView, since the @Bind views are looked up in that layout;
		// setupPrivacyText and otherLoginWay below depend on those fields.
		ButterKnife.bind(this);
		// Set up the login form.
		phoneEditText = (EditText) findViewById(R.id.email);
		loginForm = (LinearLayout) findViewById(R.id.email_login_form);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		verifyCodeEditText = (EditText) findViewById(R.id.password);
		// Tapping empty space in the form moves focus to the form itself and hides the keyboard;
		// returning false lets the touch continue to other handlers.
		loginForm.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				loginForm.setFocusable(true);
				loginForm.setFocusableInTouchMode(true);
				loginForm.requestFocus();
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏键盘
				return false;
			}});
		verifyCodeEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent keyEvent) {
						// Either the action id R.id.login or IME_NULL, as sent for the Enter key,
						// submits the form.
						if (id == R.id.login || id == EditorInfo.IME_NULL) {
							attemptLogin();
							return true;
						}
						return false;
					}
				});
		signInButton = (Button) findViewById(R.id.email_sign_in_button);
		signInButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						attemptLogin();
					}
				});
		getCodeButton = (Button) findViewById(R.id.activity_login_getcode);
		getCodeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Requests a code in two steps: fetch the SMS endpoint url, then ask it to send a
				// code to the phone. The countdown starts and smsCode is cleared before any
				// response, so a login tried before the new code arrives is rejected.
				final String phone = phoneEditText.getText().toString();
				if (!AppUtils.validateMobileNumber(phone, phoneEditText)) {
					return;
				}
				verifyCodeEditText.setError(null);
				getCodeTimer.start();
				smsCode = null;
				RemoteApi.getInstance().getSmsUrl(LoginActivity.this, new Listener<String>(){
					@Override
					public void onResponse(String response) {
						if(AppUtils.notEmpty(response)){
							StatusSmsUrl statusSms = new Gson().fromJson(response, StatusSmsUrl.class);
							// 7000 is the success status every response handler here checks; other
							// statuses go to AppUtils.statusValuesCode with the server message.
							if(statusSms.getStatusCode()==7000){
								String url = statusSms.getData().getUrl();
								RemoteApi.getInstance().getSmsCode(LoginActivity.this, url, phone, new Listener<String>(){
									@Override
									public void onResponse(String response) {
										if(AppUtils.notEmpty(response)){
											StatusSmsCode statusSms = new Gson().fromJson(response, StatusSmsCode.class);
											if(statusSms.getStatusCode()==7000){
												// The returned code is kept for the local comparison
												// in attemptLogin and mapped to the phone it was
												// sent to, so it only passes with that number.
												smsCode = statusSms.getData().getCode();
												codePhoneMap.put(smsCode, phone);
											}else{
												AppUtils.statusValuesCode(LoginActivity.this, statusSms.getStatusCode(), statusSms.getMsg());
											}
										}
									}
								}, new Response.ErrorListener(){
									@Override
									public void onErrorResponse(VolleyError error) {
										AppUtils.logException(error);
										// Leaves smsCode non-null after a failed request, so
										// attemptLogin reports the typed code as incorrect rather
										// than the generic phone-or-code message.
										smsCode = "error";
									}});
							}else{
								AppUtils.statusValuesCode(LoginActivity.this, statusSms.getStatusCode(), statusSms.getMsg());
							}
						}
					}}, new Response.ErrorListener(){
						@Override
						public void onErrorResponse(VolleyError error) {
							AppUtils.logVolleyError(error);
						}});
			}});
		// 60000 ms in total with a tick each 1000 ms, so the button counts down in whole seconds
		// before being re-enabled.
		getCodeTimer = new GetCodeTimer(60 * 1000, 1000);
		
		shareApi = UMShareAPI.get(this);
		setupPrivacyText();
		otherLoginWay();
	}
	
	/**
	 * Hides the account form and shows the SMS form.
	 */
	@OnClick(R.id.showAccount)public void showAccount(){
		account_Linear.setVisibility(View.GONE);
		sms_Linear.setVisibility(View.VISIBLE);
	}
	/**
	 * Shows the account form and hides the SMS form.
	 */
	@OnClick(R.id.showSmsLinear)public void showSmsLinear(){
		account_Linear.setVisibility(View.VISIBLE);
		sms_Linear.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Cancels a dialog that is still showing so its window does not outlive the activity.
		if(progressDialog!=null&&progressDialog.isShowing()){
			 progressDialog.cancel();
			 progressDialog = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 equals Activity.RESULT_OK; request 101 with that result closes the login screen with
		// success. Every other result goes to UMShareAPI so a pending third-party authorization
		// can deliver its callback.
		if(requestCode == 101 && resultCode==-1){
			finishActivity();
		}else{
			try {
				shareApi.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				AppUtils.logException(e);
			}
		}
	}

	/**
	 * Validates the phone and code, then logs in when AppUtils.checkUser accepts the pair, or when
	 * the code equals the last received code and was sent to this phone. Each rejection shows a
	 * message and, once the progress dialog is up, dismisses it.
	 */
	public void attemptLogin() {
		if (!checkPrivacyAgreed()) return;

		phoneEditText.setError(null);
		verifyCodeEditText.setError(null);
		String pfone = phoneEditText.getText().toString();
		String code = verifyCodeEditText.getText().toString();
		//判断手机号合法性
		if (pfone == null || "".equals(pfone)) {
			phoneEditText.setError(getResources().getString(R.string.login_prompt_input_number));
			return;
		}
		if (!AppUtils.validateMobileNumber(pfone, phoneEditText)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		//判断验证码合法性
		if (code == null || "".equals(code)) {
			verifyCodeEditText.setError(getResources().getString(R.string.login_prompt_input_code));
			return;
		}
		// This branch goes to the server without comparing against smsCode and before the progress
		// dialog below; loginToServer shows its own.
		if(AppUtils.checkUser(pfone, code)){
			//存在离线用户
			loginToServer(pfone, code,null,false,"0");
			return;
		}
		showProgress(getResources().getString(R.string.app_name), "正在登录，请稍候。。。");
		// Example: a code sent to phone A and stored as smsCode passes only when typed with phone
		// A; typed with phone B the map returns A and the mismatch toast is shown.
		if(smsCode!=null){
			if(code.equals(smsCode)){
				if(pfone.equals(codePhoneMap.get(code))){
					loginToServer(pfone, code,null,false,"0");
				}else{
					Toast.makeText(this, "请确认该手机号与验证码相匹配", Toast.LENGTH_SHORT).show();
					dismissProgress();
				}
			}else{
				Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		}else{
			Toast.makeText(this, "手机号或验证码有误", Toast.LENGTH_SHORT).show();
			dismissProgress();
		}
	}

	@OnClick(R.id.bizAccountSignInButton)public void bizLogin(){
		doLogin(1);
	}

	@OnClick(R.id.ytymuToLogin)public void ytymuToLogin(){
		doLogin(0);
	}

	/**
	 * The most recent code from the server; null before any request and while a new request is
	 * pending.
	 */
	private String smsCode;//短信验证码
	/**
	 * Maps each received code to the phone it was sent to; entries stay for the activity's
	 * lifetime, but only the code equal to smsCode is accepted.
	 */
	private Map<String,String> codePhoneMap = new HashMap<String,String>();
	
	/**
	 * Sends the login (phone and code, or a prefixed third-party id with a null password) with the
	 * vip flag and the current unionId. On status 7000 it saves the token, posts the login events,
	 * and either fills the profile of a new user from user or closes with RESULT_OK.
	 */
	protected void loginToServer(final String loginName, String password,final User user,final boolean isThirdParty,String vip) {
		showProgress("正在登陆", "请稍后");
		RemoteApi.getInstance().login(this, loginName, password, vip,unionId,new Listener<String>() {
			@Override
			public void onResponse(String response) {
				if(LoginActivity.this==null){
					return;
				}
				if (AppUtils.notEmpty(response)) {
					StatusToken statusToken = new Gson().fromJson(response, StatusToken.class);
					if(statusToken.getStatusCode()!=7000){
						dismissProgress();
						AppUtils.statusValuesCode(LoginActivity.this, statusToken.getStatusCode(), statusToken.getMsg());
						return;
					}
					if (statusToken != null) {
						String token = statusToken.getData().getToken();
						SharedPreferences sp = getApplicationContext()
								.getSharedPreferences("private", 0);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("token", token);
						editor.commit();

						EventBus.getDefault().post(new FreeTry());
						EventBus.getDefault().post(new LoginStatus());

						boolean isNewUser = statusToken.getData().isNewUser();
						// Profile data is pushed only for new accounts; with a null user, as from
						// SMS login, finishLoginWithUser just closes the screen.
						if(isNewUser) {
							finishLoginWithUser(user);
						} else {
							finishActivity();
						}
					}
				} else {
					dismissProgress();
				}
			}}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error){
				dismissProgress();
				// Third-party failures get a toast, guarded by isFinishing because the activity
				// may be closing; phone logins mark the code field as wrong instead.
				if (isThirdParty) {
					if (!isFinishing()) {
						try {
							Toast.makeText(LoginActivity.this, "第三方平台登录失败，请尝试其它平台或直接用手机号登录", Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							AppUtils.logException(e);
						}
					}
				}
				else {
					verifyCodeEditText.setError(getString(R.string.error_incorrect_password));
					verifyCodeEditText.requestFocus();
				}
				AppUtils.processVolleyError(LoginActivity.this, error);
			} 
        });
	}
	
	/**
	 * Account and password login. loginType 0 is sent as type 0 and any other value as 2; the
	 * password is sent only as its DigestHelper digest. Success stores the token and posts the
	 * same events as loginToServer, then closes the screen without profile updates.
	 */
	public void doLogin(final int loginType){
    	if (!checkPrivacyAgreed()) return;

    	final String userName = userName_EditText.getText().toString();
    	if(!AppUtils.notEmpty(userName)){
    		Toast.makeText(this, "用户名不可为空", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	String psw = passWord_EditText.getText().toString();
    	if(!AppUtils.notEmpty(psw)){
    		Toast.makeText(this, "密码不可为空", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	String md5 = DigestHelper.getMessageDigest(psw.getBytes());
    	if(!AppUtils.notEmpty(md5)||!AppUtils.notEmpty(userName)) return;
    	showProgress(getResources().getString(R.string.app_name),"正在登录，请稍候。。。");
    	RemoteApi.getInstance().authLogin(this, userName, md5, (loginType==0)?0:2, new Listener<String>(){
			@Override
			public void onResponse(String response) {
				// Dismissed first, so every response path, including a non-7000 status, leaves no
				// spinner.
				dismissProgress();
				if(LoginActivity.this==null){
					return;
				}
				if (AppUtils.notEmpty(response)) {
					//token
					StatusToken statusToken = new Gson().fromJson(response, StatusToken.class);
					if(statusToken.getStatusCode()!=7000){
						AppUtils.statusValuesCode(LoginActivity.this, statusToken.getStatusCode(), statusToken.getMsg());
						return;
					}
					if (statusToken != null) {
						String token = statusToken.getData().getToken();
						SharedPreferences sp = getApplicationContext()
								.getSharedPreferences("private", 0);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("token", token);
						editor.commit();
						EventBus.getDefault().post(new FreeTry());
						EventBus.getDefault().post(new LoginStatus());
						finishLoginWithUser(null);
					}
				}
			}}, new Response.ErrorListener(){
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissProgress();
					AppUtils.logVolleyError(error);
				}
			});
    }
	/**
	 * On success the ZlLoginManager JSON is mapped to a User and an id prefixed with "zl", e.g.
	 * uid 123 becomes zl123, which goes to loginToServer as a third-party login with a null
	 * password.
	 */
	@OnClick(R.id.zhulongToLogin)public void zhulongToLogin(){
		if (!checkPrivacyAgreed()) return;

		ZlLoginManager zlLoginManager = ZlLoginManager.getIntence(this);
		zlLoginManager.setZlLoginListener(new ZlLoginListener() {
			@Override
			public void success(String s) {
				ZLLoginModel zlLoginModel = new Gson().fromJson(s, ZLLoginModel.class);
				if(zlLoginModel!=null){
					Toast.makeText(LoginActivity.this, zlLoginModel.getMsg(), Toast.LENGTH_SHORT).show();
					User user = new User();
					String zlLoginUserName = zlLoginModel.getResult().getUsername();
					String zlLoginUid = zlLoginModel.getResult().getUid();
					String zlLoginUserPhoto = zlLoginModel.getResult().getAvatar();
					if(AppUtils.notEmpty(zlLoginUserName)) user.setUserName(zlLoginUserName);
					if(AppUtils.notEmpty(zlLoginUserPhoto)) user.setAvatarFile(zlLoginUserPhoto);
					if(AppUtils.notEmpty(zlLoginUid)){
						zlLoginUid="zl"+zlLoginUid;
					}
					// is_vip is used when present; otherwise the boolean isVip becomes "1" or "0".
					String vip = zlLoginModel.getResult().getIs_vip();
					if(!AppUtils.notEmpty(vip)){
						vip= zlLoginModel.getResult().isVip()?"1":"0";
					}
					// Cleared so a unionid left from an earlier QQ or WeChat attempt is not sent
					// with this login.
					unionId = null;
					loginToServer(zlLoginUid, null, user, true,vip);
				}
			}
			@Override
			public void cancel() {
				Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void error(String s) {
				Toast.makeText(LoginActivity.this, s, Toast.LENGTH_SHORT).show();
			}
		});
		//应用的ID
		zlLoginManager.setAppid("YOUR_ZL_APP_ID");
		zlLoginManager.start();
	}

	/**
	 * A non-null user's name, gender and avatar are pushed to the server; a null user closes the
	 * screen at once.
	 */
	void finishLoginWithUser(User user){
		if (user != null) {
			// 登录成功后，完善用户信息
			final String nickView = user.getUserName();
			final String gender = user.getGender();
			final String photoUrl = user.getAvatarFile();
			configUserData(nickView, gender,photoUrl);
		} else {
			finishActivity();
		}
	}
	
	/**
	 * Sends a name update when nickName is not null and a gender update each time; neither request
	 * is awaited. The screen closes after the avatar upload, or at once when there is no photo
	 * url.
	 */
	public void configUserData(final String nickName,final String gender,final String photoUrl) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (AppUtils.notEmpty(response)) {
					StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
					if(statusValueModel.getStatusCode()!=7000){
						AppUtils.statusValuesCode(LoginActivity.this, statusValueModel.getStatusCode(), statusValueModel.getMsg());
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AppUtils.logException(volleyError);
			}
		};
		if(nickName!=null) RemoteApi.getInstance().updateUserName(this, nickName, listener, errorListener);
		// Gender becomes 1 when it is null, "男" or "1", and 0 otherwise; e.g. "女" gives 0 and null
		// gives 1.
		int genderInt = 1;
		if (gender != null)
			if (!gender.equals("男") && !gender.equals("1"))
				genderInt = 0;
		RemoteApi.getInstance().updateUserGender(this, genderInt, listener, errorListener);
		if(photoUrl!=null){
			installExternalUserData(photoUrl);
		}else{
			finishActivity();
		}
	}
	/**
	 * Common exit after a successful login: hides the dialog and returns RESULT_OK to the caller.
	 */
	public void finishActivity(){
		 dismissProgress();
		 setResult(Activity.RESULT_OK);
		 finish();
	}

	/**
	 * Downloads the avatar, saves it with AppUtils.saveBitmap and uploads it, all on a background
	 * thread; onPostExecute reads the upload result and closes the screen in its finally block.
	 */
	public void installExternalUserData(String photoPath) {
		final String imgUrl = photoPath;
		// A one-element array lets the anonymous task assign the decoded bitmap while the local
		// stays final.
		final Bitmap[] bmp = { null };
		AsyncTask<Void, Void, com.squareup.okhttp.Response> task = new AsyncTask<Void, Void, com.squareup.okhttp.Response>(){
            @Override
            protected com.squareup.okhttp.Response doInBackground(Void... voids) {
            	HttpURLConnection conn = null;
            	InputStream imgInput = null;
            	try {
					URL url = new URL(imgUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.connect();
					imgInput = conn.getInputStream();
					// decodeStream returns null for data it cannot decode, which ends the task
					// with a null response below.
					bmp[0] = BitmapFactory.decodeStream(imgInput);
				} catch (MalformedURLException e) {
					AppUtils.logException(e);
				} catch (IOException e) {
					AppUtils.logException(e);
				} finally {
					if (imgInput != null) {
						try {
							imgInput.close();
						} catch (IOException e) {
							AppUtils.logException(e);
						}
					}
					if (conn != null) conn.disconnect();
				} 
            	// Without a bitmap nothing is uploaded; the null result makes onPostExecute close
            	// the screen directly.
            	if (bmp[0] == null) return null;
					String userPhotoPath = AppUtils.saveBitmap(bmp[0]);
					File photoFile = null;
					if (userPhotoPath != null) {
						photoFile = new File(userPhotoPath);
					}
					com.squareup.okhttp.Response response = null;
					// updateUserPhoto hands back the upload's Response on this background thread,
					// which becomes the argument of onPostExecute.
					if(LoginActivity.this!=null) response = RemoteApi.getInstance().updateUserPhoto(LoginActivity.this, photoFile);
					return response;
            }

            @Override
            protected void onPostExecute(com.squareup.okhttp.Response response) {
                if (LoginActivity.this == null || response == null) {
                    finishActivity();
                    return;
                }
                try {
					// Only a successful response body is read and parsed, and a non-7000 status in
					// it is reported; an unsuccessful response just has its body closed.
					if (response.isSuccessful()) {
					String responseStr = "";
						try {
							responseStr = response.body().string();
						} catch (IOException e) {
							AppUtils.logException(e);
						}
                    	if (responseStr != null) {
                        	StatusCodeContent statusCodeContent = new Gson().fromJson(responseStr, StatusCodeContent.class);
                        	if (statusCodeContent != null) {
								if(statusCodeContent.getStatusCode()!=7000){
									AppUtils.statusValuesCode(LoginActivity.this, statusCodeContent.getStatusCode(), statusCodeContent.getMsg());
								}
                        	}
                    	}
					} else {
						response.body().close();
					}
				} catch (Exception e) {
					AppUtils.logException(e);
				} finally {
					finishActivity();
				} 
            	
            }
        };
       // Uses the cachedThreadPool executor instead of AsyncTask's default serial one, so this
       // task does not queue behind other tasks.
       task.executeOnExecutor(cachedThreadPool);
	}

	//厂商登录逻辑
	UMShareAPI shareApi;
	/**
	 * Filled from the platform's user info in platformInfoListener; platformPrefix is set by the
	 * click handlers before authorization starts.
	 */
	String platformPrefix,avatarUrl,screenName,gender2;
	/**
	 * Sent with each loginToServer call; set from the WeChat or QQ unionid and cleared for Weibo
	 * and the zl login.
	 */
	String unionId;
	String loginUid=null;

	/**
	 * Starts UMShareAPI authorization; on success authListener asks for the platform's user info,
	 * which platformInfoListener turns into a login.
	 */
	public void choicePlatform(SHARE_MEDIA platform){
		if (!checkPrivacyAgreed()) return;

		shareApi.doOauthVerify(this, platform, authListener);
	}

	private UMAuthListener authListener=new UMAuthListener(){

		@Override public void onCancel(SHARE_MEDIA p1, int p2){
			Toast.makeText(LoginActivity.this,"取消登录", Toast.LENGTH_SHORT).show();
		}
		@Override public void onComplete(SHARE_MEDIA platform,int action,Map<String,String> data){
			shareApi.getPlatformInfo(LoginActivity.this,platform,platformInfoListener);
		}
		@Override public void onError(SHARE_MEDIA p1, int p2, Throwable p3){
			Toast.makeText(LoginActivity.this,"登录出现问题,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		@Override public void onStart(SHARE_MEDIA p1){
		}
	};
	UMAuthListener platformInfoListener=new UMAuthListener(){
		@Override public void onCancel(SHARE_MEDIA p1,int p2){
			Toast.makeText(LoginActivity.this,"取消登录", Toast.LENGTH_SHORT).show();
		}

		// Builds the login id as platformPrefix plus the platform user id, openid for WeChat and
		// QQ and uid for Weibo; e.g. "wx" and openid abc give wxabc. A missing id ends with a
		// toast; otherwise name, gender and avatar go with the login.
		@Override public void onComplete(SHARE_MEDIA platform,int action,Map<String,String> userInfo){
			if(userInfo==null){
				return;
			}
			if(platform.equals(SHARE_MEDIA.WEIXIN)){
				if(!AppUtils.notEmpty((String)userInfo.get("openid"))){
					dismissProgress();
					Toast.makeText(LoginActivity.this,"微信登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				unionId = userInfo.get("unionid");
				loginUid=platformPrefix + (String)userInfo.get("openid");
				screenName = (String)userInfo.get("screen_name");
				gender2 = (String)userInfo.get("gender");
				avatarUrl = (String)userInfo.get("profile_image_url");
			}else if(platform.equals(SHARE_MEDIA.QQ)){
				if(!AppUtils.notEmpty((String)userInfo.get("openid"))){
					dismissProgress();
					Toast.makeText(LoginActivity.this,"QQ登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				unionId = userInfo.get("unionid");
				loginUid=platformPrefix + (String)userInfo.get("openid");
				screenName = (String)userInfo.get("screen_name");
				avatarUrl = (String)userInfo.get("profile_image_url");
				gender2 = (String)userInfo.get("gender");
			}else if(platform.equals(SHARE_MEDIA.SINA)){
				if(!AppUtils.notEmpty((String)userInfo.get("uid"))){
					dismissProgress();
					Toast.makeText(LoginActivity.this,"微博登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				unionId = null;
				loginUid=platformPrefix+(String)userInfo.get("uid");
				screenName = (String)userInfo.get("screen_name");
				avatarUrl = userInfo.get("profile_image_url");
				gender2 = (String)userInfo.get("gender");
			}
			// Recorded before the server replies, so the badge marks the platform last chosen
			// whether or not the login succeeds.
			saveLastLoginType(platform);
			User user=new User();
			if(screenName!=null)user.setUserName(screenName);
			if(gender2!=null)user.setGender(gender2);
			if(avatarUrl!=null)user.setAvatarFile(avatarUrl);
			loginToServer(loginUid,null, user, true,"0");
		}
		@Override public void onError(SHARE_MEDIA p1,int p2,Throwable p3){
			Toast.makeText(LoginActivity.this,"登录出现问题,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		@Override public void onStart(SHARE_MEDIA p1){
		}
	};


	/**
	 * Badges marking the platform last used; otherLoginWay makes at most one of them visible.
	 */
	@Bind(R.id.qq_lastlogin_ImageButton) ImageView qqLastLogin;
	@Bind(R.id.sina_lastlogin_ImageButton) ImageView sinaLastLogin;
	@Bind(R.id.wechat_lastlogin_ImageButton) ImageView wechatLastLogin;

	/**
	 * Wires the three platform buttons and shows the last-login badge. QQ and WeChat first check
	 * that their app is installed; Weibo starts without a check. Each sets platformPrefix before
	 * choicePlatform, since the prefix is read when the user info arrives.
	 */
	public void otherLoginWay(){
		((ImageView)findViewById(R.id.qq_login_ImageButton)).setOnClickListener(new OnClickListener(){
			@Override public void onClick(View p1){
				if(shareApi.isInstall(LoginActivity.this,SHARE_MEDIA.QQ)){
					platformPrefix="qq";
					choicePlatform(SHARE_MEDIA.QQ);
				}else{
					Toast.makeText(LoginActivity.this, "您没有安装QQ", Toast.LENGTH_SHORT).show();
				}
			}});
		((ImageView)findViewById(R.id.sina_login_ImageButton)).setOnClickListener(new OnClickListener(){
				@Override public void onClick(View p1){
					platformPrefix="wb";
					choicePlatform(SHARE_MEDIA.SINA);
				}});
		((ImageView)findViewById(R.id.wechat_login_ImageButton)).setOnClickListener(new OnClickListener(){
					@Override public void onClick(View p1){
						if(shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)){
							platformPrefix="wx";
							choicePlatform(SHARE_MEDIA.WEIXIN);
						}else {
							Toast.makeText(LoginActivity.this,"您没有安装微信", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// 0, or any value other than the three codes, matches no case and leaves every badge
		// hidden.
		final int lastLoginType=getLastLoginType();
		switch (lastLoginType){
			case LAST_LOGIN_QQ:
				qqLastLogin.setVisibility(View.VISIBLE);
				break;
			case LAST_LOGIN_SINA:
				sinaLastLogin.setVisibility(View.VISIBLE);
				break;
			case LAST_LOGIN_WECHAT:
				wechatLastLogin.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Stores 1 for QQ, 3 for Sina, 2 for WeChat and 0 for any other platform, in the same
	 * "private" preferences as the token.
	 */
	void saveLastLoginType(SHARE_MEDIA share_media){
		SharedPreferences sp = getApplicationContext().getSharedPreferences("private", 0);
		SharedPreferences.Editor editor = sp.edit();
		int type=0;
		if(SHARE_MEDIA.QQ.equals(share_media)){
			type=LAST_LOGIN_QQ;
		}else if(SHARE_MEDIA.SINA.equals(share_media)){
			type=LAST_LOGIN_SINA;
		}else if(SHARE_MEDIA.WEIXIN.equals(share_media)){
			type=LAST_LOGIN_WECHAT;
		}
		editor.putInt(LAST_LOGIN_KEY,type);
		editor.commit();
	}
	private int getLastLoginType(){
		SharedPreferences sp = getApplicationContext().getSharedPreferences("private", 0);
		int lasttype=sp.getInt(LAST_LOGIN_KEY,0);
		return lasttype;
	}


	/**
	 * 短信认证的计时器
	 */

	class GetCodeTimer extends CountDownTimer {
		/**
		 * Both durations are in milliseconds and go straight to CountDownTimer.
		 */
		public GetCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resetGetCodeButton();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the seconds; e.g. 59999 ms left shows 59秒.
			getCodeButton.setEnabled(false);
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	/**
	 * Re-enables the button and restores its label from resources.
	 */
	private void resetGetCodeButton() {
		getCodeButton.setEnabled(true);
		getCodeButton.setText(getResources().getString(R.string.login_get_code));
	}

	class Timer extends CountDownTimer {
		public Timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resetGetCodeButton();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	//显示加载
	protected void showProgress(String title, String msg) {
		// Reuses one dialog across logins, updating title and message each time; it is not
		// cancelable by the user, so only dismissProgress or onDestroy close it. show is wrapped
		// because showing a dialog for a window that is going away can throw.
		if (!isFinishing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			} 
			progressDialog.setTitle(title);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(msg);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			if (!isFinishing()) {
				try {
					progressDialog.show();
				} catch (Exception e) {
					AppUtils.logException(e);
				}
			}
		} 
	}
	//取消加载
	protected void dismissProgress() {
		// cancel keeps the instance, so the next showProgress reuses it; before the first
		// showProgress or after onDestroy the null dialog makes this a no-op.
		if (progressDialog == null)
			return;
		try {
			progressDialog.cancel();
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/**
	 * 检查用户是否已经同意隐私政策和用户协议
	 * @return 已经同意了返回true，否则返回false
	 */
	private boolean checkPrivacyAgreed() {
		// Returns false with a long toast while the checkbox has not been ticked.
		if (!privacyAgreed) {
			Toast.makeText(this, "请先勾选下方的阅读并同意隐私政策和用户协议", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * 查看隐私政策和用户协议
	 * @param index 0-隐私政策 1-用户协议
	 */
	private void openAgreement(int index) {
		// Index 0 opens the privacy page and 1 the user agreement page, passing title and url to
		// WebViewActivity as extras.
		String url = "";
		String title = "";
		if (index == 0) {
			url = "http://www.appsite.example/claim/privacy.html";
			title = "隐私政策";
		} else {
			url = "https://www.appsite.example";
			title = "示例规范";
		}
		if (index == 1) {
			url = "http://www.appsite.example/claim/user.html";
			title = "用户协议";
		}
		Intent intent=new Intent(this,WebViewActivity.class);
		intent.putExtra("title_activity", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	private void setupPrivacyText() {
		// Keeps privacyAgreed in step with the checkbox on each click.
		privacyCB.setOnClickListener(view -> privacyAgreed = privacyCB.isChecked());

		String text = privacyTV.getText().toString();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(text);
		// The label must contain 《: each link covers six characters from the first and from the
		// last 《, e.g. 《 at index 10 gives the span 10 to 16, end exclusive; a label with one 《
		// gets both links over the same range.
		int start = text.indexOf("《");
		int end = start + 6;
		ssb.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				openAgreement(0);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue));
				ds.setUnderlineText(false);
			}
		}, start, end, 0);

		start = text.lastIndexOf("《");
		end = start + 6;
		ssb.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				openAgreement(1);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue));
				ds.setUnderlineText(false);
			}
		}, start, end, 0);

		// LinkMovementMethod is what lets the ClickableSpans receive taps inside the TextView.
		privacyTV.setMovementMethod(LinkMovementMethod.getInstance());
		privacyTV.setText(ssb, TextView.BufferType.SPANNABLE);
	}
	private void showErrorDetail(String json) {
		try {
			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(json);
			JsonObject jo = je.getAsJsonObject();
			final String detail = jo.getAsJsonPrimitive("detail").getAsString();
			AsyncTask<String, Integer, String>task = new AsyncTask<String, Integer, String>() {
				@Override
				protected void onPostExecute(String s) {
					verifyCodeEditText.setError(detail);
				}

				@Override
				protected String doInBackground(String... params) {
					return null;
				}
			};
			task.executeOnExecutor(cachedThreadPool, detail);
		} catch (Exception e) {
		}
	}

	static class FinishClick implements View.OnClickListener {
		final LoginActivity activity;

		FinishClick(final LoginActivity activity) {
			this.activity = activity;
		}

		/**
		 * Any click just finishes the login activity, with no login attempted.
		 */
		public void onClick(final View view) {
			this.activity.finish();
		}
	}

	/**
	 * Holds the activity so the handler can reach its loginForm and inputMethodManager fields,
	 * matching the listener set on loginForm in onCreate.
	 */
	static class HideKeyboardTouch implements View.OnTouchListener {
		final LoginActivity activity;

		HideKeyboardTouch(final LoginActivity activity) {
			this.activity = activity;
		}

		/**
		 * Touching the view moves focus to the activity's focus view and hides the keyboard. Returning
		 * false lets the touched view still handle the event.
		 */
		public boolean onTouch(final View view, final MotionEvent motionEvent) {
			this.activity.loginForm.setFocusable(true);
			this.activity.loginForm.setFocusableInTouchMode(true);
			this.activity.loginForm.requestFocus();
			this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			return false;
		}
	}

	/**
	 * Same QQ flow as the handler built in otherLoginWay, reaching shareApi and platformPrefix
	 * through the held activity.
	 */
	static class QqLoginClick implements View.OnClickListener {
		final LoginActivity activity;

		QqLoginClick(final LoginActivity activity) {
			this.activity = activity;
		}

		/**
		 * QQ login starts only if the QQ app is installed; otherwise a toast is shown. The type "qq"
		 * is set before choicePlatform because the open id is later prefixed with it.
		 */
		public void onClick(final View view) {
			if (this.activity.shareApi.isInstall(this.activity, SHARE_MEDIA.QQ)) {
				this.activity.platformPrefix = "qq";
				this.activity.choicePlatform(SHARE_MEDIA.QQ);
			}
			else {
				Toast.makeText(this.activity, "\u60a8\u6ca1\u6709\u5b89\u88c5QQ", 0).show();
			}
		}
	}

	static class WeiboLoginClick implements View.OnClickListener {
		final LoginActivity activity;

		WeiboLoginClick(final LoginActivity activity) {
			this.activity = activity;
		}

		/**
		 * Unlike QQ and WeChat, there is no install check here. The type "wb" must be set before
		 * choicePlatform.
		 */
		public void onClick(final View view) {
			this.activity.platformPrefix = "wb";
			this.activity.choicePlatform(SHARE_MEDIA.SINA);
		}
	}

	static class WeChatLoginClick implements View.OnClickListener {
		final LoginActivity activity;

		WeChatLoginClick(final LoginActivity activity) {
			this.activity = activity;
		}

		/**
		 * WeChat login starts only if the app is installed; otherwise a toast is shown. The type "wx"
		 * is set first, since it later prefixes the open id.
		 */
		public void onClick(final View view) {
			if (this.activity.shareApi.isInstall(this.activity, SHARE_MEDIA.WEIXIN)) {
				this.activity.platformPrefix = "wx";
				this.activity.choicePlatform(SHARE_MEDIA.WEIXIN);
			}
			else {
				Toast.makeText(this.activity, "\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1", 0).show();
			}
		}
	}

}
