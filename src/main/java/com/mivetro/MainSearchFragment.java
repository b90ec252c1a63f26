/*
 * Runs the home search tab: it lays out the page, sends a search-bar tap to SearchViewActivity and
 * a tap on the action bar's right item to KnowledgeTabActivity, and can start a QR scan or open a
 * help page. When the activity is created, it runs its startup work in order: a start count, an
 * optional update check, a storage permission request for a logged-in user, and moving cached
 * downloads to the download path. Permission results are routed by request code to create the data
 * folder, start an APK download or open the scanner.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.zxing.integration.android.IntentIntegrator;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.FileUtils2;
import com.mivetro.util.UpdateManager2;
import com.mivetro.utils.Utils;

import java.io.File;

public class MainSearchFragment extends NavBarFragment {

    private Context context;

    @Override
    protected void bindBackButton() {
        hideBackButton();
    }

    /**
     * An exception from the update check is logged, so the permission and download steps after it
     * still run.
     */
    private void runStartupChecks() {

        appStartStatistics();

        if (Utils.isAutoUpdate(getActivity())) {

            //自动升级
            try {
                UpdateManager2.checkVersion(this, null, false);
            } catch (Exception e) {
                Utils.logException(e);
            }
        }

        // 已登录时申请 WRITE_EXTERNAL_STORAGE
        if (Utils.tokenExists(getActivity())) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 is handled in onRequestPermissionsResult, which creates the
                    // data folder once storage access is granted.
                    Utils.permissionJudge(MainSearchFragment.this, 100,null);
                }
        }

        // Files in the cache's download folder are copied to FileUtils2.downloadPath, and then
        // each source file whose copy has the same length is removed.
        File f = FileUtils2.getDiskCacheDir(getContext(), "download");
        if(f.exists()){
            FileUtils2.copyFolder(f.getPath(), FileUtils2.downloadPath);
            deleteCopied(f, new File(FileUtils2.downloadPath));
        }

    }

    /** Deletes each file whose copy under dst has the same length; folders go once emptied. */
    private static void deleteCopied(File src, File dst) {
        File[] children = src.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are handled first, so a folder is only deleted after its contents;
                // File.delete fails on a folder that still holds anything.
                deleteCopied(child, new File(dst, child.getName()));
            }
        }
        // For example, a 500-byte cached a.apk whose copy is also 500 bytes is deleted, but if the
        // copy has 300 bytes, both the file and its folder stay, because the folder is not empty.
        if (src.isDirectory() || (dst.isFile() && dst.length() == src.length())) {
            src.delete();
        }
    }

    /**
     * 统计
     */
    public void appStartStatistics(){
        // The response is ignored; errors go to BaseFragment.errorListener.
        RemoteApi.getInstance().appStartCount(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, BaseFragment.errorListener);
    }

    @Override
    protected void onNavBarReady() {
        // Uses the action bar's right item as the entry to KnowledgeTabActivity.
        TextView category = (TextView) getViewById(R.id.action_bar_right);
        category.setText("条文对比");
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), KnowledgeTabActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        runStartupChecks();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Returns before touching the activity unless isActivityValid reports true.
        if (!isActivityValid()) {
            return;
        }

        FragmentActivity activity = getActivity();
        switch (requestCode) {
            // Code 200: when storage access is granted, the data folder is created if missing and
            // the APK download starts.
            case 200:
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (!FileUtils2.dataDirCreated(activity)) {
                        FileUtils2.initSDCard(activity);
                    }
                    UpdateManager2.doDownloadApk(activity);
                }
                break;
            // Code 101: a granted camera permission opens the QR scanner.
            case 101:
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openQrCode();
                }
                break;
            case 100:
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!FileUtils2.dataDirCreated(activity)) {
                        FileUtils2.initSDCard(activity);
                    }
                }
                break;
        }
    }

    /**
     * 扫一扫
     */
    public void openQrCode(){
        // Casts the context to Activity, so this must run while the fragment is attached to an
        // activity; the scan is limited to QR codes and the barcode image is not kept.
        new IntentIntegrator((Activity) getContext())
                .setCaptureActivity(CodeScanningActivity.class)
                .setPrompt("请对准二维码")// 底部的提示文字
                .setCameraId(0)// 前置或者后置摄像头
                .setBeepEnabled(true)// 扫描成功的「哔哔」声
                .setBarcodeImageEnabled(false)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .initiateScan();// 初始化扫描
    }


    @OnClick(R.id.frag_main_searchbar)
    public void search() {
        Intent intent = new Intent(getActivity(),SearchViewActivity.class);
        startActivity(intent);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_search, null);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 使用说明
     */
    public void explain() {
        // Opens the usage guide in WebViewActivity, passing the page address and title as extras.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", "https://api.app.example/readme.html");
        intent.putExtra("title_activity", "使用说明");
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.action_bar_main_search;
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
