/*
 * Shows the app version, an optional update notice and an auto-update toggle, and starts an update
 * check when the button is pressed. setupUI inflates and binds the views first; onActivityCreated
 * then fills them from the activity intent, AppUtils and UpdateManager2. The toggle writes its
 * state back through AppUtils each time it changes. When request code 200 returns with storage
 * write permission granted, the data directory is prepared and the APK download starts; a denial
 * shows a permission dialog.
 */
package com.mivetro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivetro.util.AppUtils;
import com.mivetro.util.FileUtils2;
import com.mivetro.util.UpdateManager2;
import com.mivetro.utils.Utils;

public class CheckUpdateFragment extends NavBarFragment {

    @Bind(R.id.setting_update_ToggleButton)
    ToggleButton update_ToggleButton;
    @Bind(R.id.versions_textview)
    TextView version_TextView;
    @Bind(R.id.check_needUpdate_TextView)
    TextView needUpdate_TextView;

    @OnClick(R.id.check_update_Button)
    public void checkUpdate() {
        checkForUpdate();
    }

    /**
     * Any exception from the version check is logged and swallowed, so a failed check never
     * reaches the click handler.
     */
    private void checkForUpdate(){
        try {
            UpdateManager2.checkVersion(this, null, true);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void initView() {
        Intent intent = getActivityIntent();
        // Defaults to false, so without the "isNeedUpdate" extra the notice is hidden.
        boolean needUpdate = intent.getBooleanExtra("isNeedUpdate", false);
        if (needUpdate) {
            needUpdate_TextView.setVisibility(View.VISIBLE);
        } else {
            needUpdate_TextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        try {
            // Falls back to the literal title if the resource lookup throws, for example when the
            // fragment is not attached.
            return getResources().getString(R.string.title_activity_check_update);
        } catch (Exception e) {
            return "版本信息";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        boolean isAutoUpdate = AppUtils.isAutoUpdate(getActivity());
        // The saved state is set before the listener is attached, so loading it does not write it
        // straight back.
        update_ToggleButton.setChecked(isAutoUpdate);
        update_ToggleButton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        AppUtils.setAutoUpdate(getActivity(), isChecked);
                    }
                });

        String verName = UpdateManager2.getVerName(getActivity());
        version_TextView.setText(verName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive after the activity is gone are ignored.
        if(!isActivityValid())
            return;
        FragmentActivity activity = getActivity();
        if (requestCode == 200) {
            // Only the first permission is checked; the length test guards that index, and
            // grantResults[0] is read as its answer.
            if (permissions.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The data directory is initialised only if it does not exist yet, before the
                    // download writes to it.
                    if (!FileUtils2.dataDirCreated(activity))
                        FileUtils2.initSDCard(activity);
                    UpdateManager2.doDownloadApk(activity);
                }else{
                    AppUtils.permissionDialog(getActivity(),getActivity().getString(R.string.update_permission_toast));
                }
            }
        }
    }


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_update, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Listener that stores the auto-update choice through Utils for the fragment's activity.
     */
    static class AutoUpdateToggleListener implements CompoundButton.OnCheckedChangeListener {
        final CheckUpdateFragment fragment;

        AutoUpdateToggleListener(CheckUpdateFragment fragment) {
            this.fragment = fragment;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.setAutoUpdate(fragment.getActivity(), isChecked);
        }
    }
}
