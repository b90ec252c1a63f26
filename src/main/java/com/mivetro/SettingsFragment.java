/*
 * Drives the settings screen: it inflates the layout, binds views, and sends each row tap to
 * another screen, a dialog or a background task. The password, phone, text size and scope rows
 * need a stored token and open login without one. updateVisibility enables the exit and delete
 * buttons only while a token exists; it runs after onActivityCreated and again after a successful
 * login result. Logout and account deletion each confirm in a dialog and then share logoutUser.
 * logoutUser clears the token, user info and VIP info on a worker thread, posts a LoginStatus
 * event, and finishes the host activity with RESULT_OK.
 */
package com.mivetro;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.LoginStatus;
import com.mivetro.util.AppUtils;
import com.mivetro.util.FileUtils2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsFragment extends NavBarFragment {

    /**
     * ButterKnife.bind in setupUI fills these fields and the binder's unbind sets them to null,
     * which is why updateVisibility checks them.
     */
    @Bind(R.id.profile_exit) Button mExit;
    @Bind(R.id.profile_delete) Button mDelete;

    /**
     * Runs on the background thread of clearCache. User info and cached files are removed only
     * when a token exists; otherwise nothing happens. Exceptions are logged and swallowed, so
     * onPostExecute still runs.
     */
    private void clearUserData() {
        if (AppUtils.tokenExists(getContext())) {
            try {
                AppUtils.saveUserInfo(null, getActivity());
                FileUtils2.clearCache(getContext());
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Called only from the positive button of deleteAccount's dialog. Passing true makes
     * logoutUser also send the remote deletion request.
     */
    private void confirmDeleteAccount() {
        // 开始注销
        logoutUser(true);
    }

    @OnClick(R.id.settings_about)
    public void aboutMe() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    @OnClick(R.id.setting_password)
    public void addPassword() {
        // The statistic is recorded before the token check, so taps by logged-out users are
        // counted too.
        AppUtils.addStatistics("setpwd",null);
        if (AppUtils.tokenExists(getActivity())) {
            // 设置登录密码
            startActivity(new Intent(getActivity(), UserPasswordActivity.class));
        } else {
            startLoginActivity();
        }
    }

    @OnClick(R.id.settings_phonenumber)
    public void bindPhoneNumber() {
        if (AppUtils.tokenExists(getActivity())) {
            // 绑定手机号码
            startActivity(new Intent(getActivity(), UserPhoneNumberActivity.class));
        } else {
            startLoginActivity();
        }
    }

    @OnClick(R.id.check_update_Relative)
    public void checkUpdate() {
        Intent intent = new Intent(getActivity(), CheckUpdateActivity.class);
        // Forwards the host activity's isNeedUpdate extra to the update screen, using false when
        // the extra is absent.
        intent.putExtra("isNeedUpdate", getActivityIntent().getBooleanExtra("isNeedUpdate", false));
        startActivity(intent);
    }

    @OnClick(R.id.settings_clear)
    public void clearMyCache() {
        // clearCache only starts the async task, so this statistic is sent before clearing has
        // finished.
        clearCache();
        AppUtils.addStatistics("ClearCache",null);
    }

    @OnClick(R.id.profile_delete)
    public void deleteAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title warns that all data linked to the account will be deleted and the user logged
        // out.
        builder.setTitle("这将删除此账号关联的所有数据并退出登录，确定要注销账号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                confirmDeleteAccount();
            }
        });
        // The negative button's handler is empty; the dialog's default dismiss on a button click
        // closes it.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @OnClick(R.id.settings_score)
    public void gradeScore() {
        // The statistic below always records the web market address, whichever path openAppMarket
        // took.
        openAppMarket();

        Map<String,String> map = new HashMap<>();
        map.put("market","http://app.hicloud.com/app/C10344730");
        AppUtils.addStatistics("Score",map);
    }

    @Override
    protected void onNavBarReady() {
        // Only hides the tool button; the title comes from getTitleText.
        hideToolButton();
    }

    @OnClick(R.id.profile_exit)
    public void logout() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("确定要退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // false means a local logout only, with no remote deletion call.
                logoutUser(false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_settings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the buttons are not bound yet, the null checks turn this into a no-op.
        updateVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // 能走到这里，就要判断一下是否有Token
        // 如果有token，enable，否则false，
        if (requestCode == Constants.REQUEST_CODE_FROM_LOGIN && resultCode == Activity.RESULT_OK) {
            updateVisibility();
        }
    }

    @OnClick({R.id.settings_textsize })
    public void setTextSize() {
        if(AppUtils.tokenExists(getContext())) {
            startActivity(new Intent(getActivity(),TextSizeActivity.class));
        }else{
            startLoginActivity();
        }
    }

    @OnClick({R.id.settings_scope})
    public void settingScope()
    {
        if(AppUtils.tokenExists(getContext())) {
            startActivity(new Intent(getActivity(),MandatoryScopeActivity.class));
        }else{
            startLoginActivity();
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_settings, container, false);
        this.setRootView(view);
        // Binding fills mExit and mDelete and attaches every click handler through the ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    protected void clearCache() {
        // onPreExecute shows the dialog on the UI thread, doInBackground calls clearUserData, and
        // onPostExecute closes the dialog and shows a toast. executeOnExecutor runs the task on
        // the shared cached pool instead of AsyncTask's default serial executor.
        new AsyncTask<String, Integer, String>() {
            @Override
            protected void onPostExecute(String result) {
                closeProgressBar();
                // The success toast appears even when clearUserData removed nothing because no
                // token existed.
                Toast.makeText(getActivity(), "缓存已成功清除", Toast.LENGTH_LONG).show();
            }

            @Override
            protected void onPreExecute() {
                showProgressDialog("清理缓存", "正在清理，请稍候...");
            }

            @Override
            protected String doInBackground(String... params) {

                clearUserData();
                return null;
            }
        }.executeOnExecutor(AppConstants.cachedThreadPool);
    }

    /**
     * Both buttons follow one rule: enabled with an accent colour while a token exists, disabled
     * and greyed otherwise. tokenExists is checked separately for each button.
     */
    public void updateVisibility() {

        if(mExit != null)
        {
            if (AppUtils.tokenExists(getActivity())) {
                mExit.setEnabled(true);
                mExit.setTextColor(getResources().getColor(R.color.appcolor));
            } else {
                mExit.setEnabled(false);
                mExit.setTextColor(getResources().getColor(R.color.loginedittext));
            }
        }

        if(mDelete != null)
        {
            if (AppUtils.tokenExists(getActivity())) {
                mDelete.setEnabled(true);
                mDelete.setTextColor(getResources().getColor(R.color.orange));
            } else {
                mDelete.setEnabled(false);
                mDelete.setTextColor(getResources().getColor(R.color.loginedittext));
            }
        }
    }

    // Opens the Huawei app market if installed, otherwise its web page
    protected void openAppMarket() {
        // The market URI carries this app's package id, and queryIntentActivities lists every
        // activity that can handle it.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mivetro"));
        PackageManager packageManager = getActivity().getPackageManager();

        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        boolean hasValidMarket = false;
        ActivityInfo activity;

        // Only a handler from one specific market package is accepted. The first match is targeted
        // explicitly by its component, flagged to start in a new task, launched, and then the loop
        // stops.
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.huawei.appmarket")) {
                hasValidMarket = true;
                activity = info.activityInfo;
                ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(componentName);
                startActivity(intent);
                break;
            }
        }

        // When no such handler exists, including when the list is empty, the store's web page
        // opens in a browser instead.
        if (!hasValidMarket) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.hicloud.com/app/C10344730"));
            startActivity(webIntent);
        }

    }

    private void logoutUser(final boolean isDelete) {
        // The progress dialog is shown on the calling thread before the task starts and is closed
        // in onPostExecute.
        showProgressDialog(getResources().getString(R.string.app_name), "正在退出，请稍候。。。");

        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... arg0) {
                // The request takes the token before the local credentials are cleared. Both
                // listeners ignore the outcome, so the screen closes whether or not deletion
                // succeeds.
                if (isDelete) {
                    //调用注销接口
                    RemoteApi.getInstance().deleteUserAccount(getContext(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                }
                // Writing null for a key in SharedPreferences removes that key. commit writes
                // synchronously, which is acceptable on this worker thread.
                SharedPreferences sp = getAppContext()
                        .getSharedPreferences("private",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("token", null);
                ed.commit();

                // remove user data object
                AppUtils.saveUserInfo(null, getActivity());

                // VIP info is cleared alongside user info before the LoginStatus event is posted.
                AppUtils.saveUserVipInfo(null, getActivity());
                // fire login status change
                EventBus.getDefault().post(new LoginStatus());

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread: closes the dialog, then finishes the host activity with
                // RESULT_OK so that any activity which started it for a result receives it.
                closeProgressBar();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }.executeOnExecutor(AppConstants.cachedThreadPool);
    }
}
