/*
 * Checks for and installs an app update. checkVersion runs needUpdate on the Constants.pool
 * executor. needUpdate downloads the update descriptor, saves the new version code, name and APK
 * address in static fields, and returns the change text only when the remote code is higher than
 * the installed one. On the UI thread the result either ends in a no-update toast or negative
 * callback, or shows the doNewVersionUpdate dialog. Its positive button goes through the
 * permission check to doDownloadApk, which streams the APK into the cache directory and opens the
 * package installer. The static fields are shared: needUpdate must run before the dialog or the
 * download uses them.
 */
package com.mivetro.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.mivetro.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.net.ssl.HttpsURLConnection;

/**
 * APP升级
 */
public class UpdateManager {

    // 升级用的APK下载地址，从更新信息中解析得到
    public static String UPDATE_APK_URL = "mivetro.apk";
    // 保存到本地的APK文件名称
    public static final String UPDATE_SAVENAME = "mivetro_save.apk";
    // 应用程序包名
    public static final String PKG_NAME = "com.mivetro";
    // 更新文件名
    public static final String UPDATE_VERSION = "update.ver";
    /**
     * Stays -1 until needUpdate parses a descriptor, and is reset to -1 when parsing fails.
     */
    public static int newVerCode = -1;
    //当前软件版本
    private static int currentVerCode = -1;
    public static String newVerName = "";
    /**
     * Shared between doDownloadApk and its callbacks; a second download replaces the first dialog.
     */
    private static ProgressDialog pBar;

    /**
     * 检查是否有新版本，有则弹出更新对话框
     */
    public static void checkVersion(final Fragment fragment, final DialogInterface.OnClickListener negativeListener,
                                    final boolean promptIfNoUpdate) throws Exception {
        // getActivity is null when the fragment is detached. That null then reaches onPostExecute,
        // which treats it like the no-update case.
        Activity activity = fragment.getActivity();
        final Activity ctx = activity;
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                return needUpdate(ctx);
            }

            @Override
            protected void onPostExecute(final String newContent) {
                // A missing result, a null activity and a finishing activity all take the
                // no-update path. negativeListener then receives a null dialog and 0, so it must
                // not use its dialog argument.
                if (newContent == null || ctx == null || ctx.isFinishing()) {
                    if (promptIfNoUpdate) {
                        showNoUpdatePrompt(ctx);
                    } else if (negativeListener != null) {
                        negativeListener.onClick(null, 0);
                    }
                    return;
                }
                final Dialog dlg = doNewVersionUpdate(ctx, newContent, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        // The download starts only when Utils.permissionJudge runs the Runnable,
                        // with 200 as the request code.
                        Utils.permissionJudge(fragment, 200,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INSTALL_PACKAGES,
                                        Manifest.permission.WRITE_SETTINGS}, new Runnable() {
                                    public void run() {
                                        doDownloadApk(ctx);
                                    }
                                });
                    }
                }, negativeListener);
                // Non-cancelable, so Back cannot dismiss the dialog and one of its three buttons
                // must be chosen.
                dlg.setCancelable(false);
                try {
                    if (!ctx.isFinishing()) dlg.show();
                } catch (Exception e) {
                    Utils.logException(e);
                }
            }
        }.executeOnExecutor(Constants.pool, new String[]{});
    }

    private static void showNoUpdatePrompt(final Activity ctx) {
        if (ctx == null || ctx.isFinishing()) {
            return;
        }
        // runOnUiThread posts the toast on the main thread whichever thread calls this.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void doDownloadApk(final Activity ctx) {
        // 进度对话框
        pBar = new ProgressDialog(ctx);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Shows progress and max in Kb, because onProgressUpdate converts bytes through
        // Utils.bytesIntKb.
        pBar.setProgressNumberFormat("%1d Kb/%2d Kb");
        pBar.setCancelable(false);
        pBar.setCanceledOnTouchOutside(false);
        pBar.show();
        new AsyncTask<String, Long, Exception>() {
            @Override
            protected Exception doInBackground(String... urls) {
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    // UPDATE_APK_URL is the "apk_huawei" value set by needUpdate. Before that it
                    // still holds its initial value.
                    Request request = new Request.Builder().url(UPDATE_APK_URL).build();        //创建Request对象
                    Response response = okHttpClient.newCall(request).execute();                //得到Response对象
                    // Any status other than 200 is returned as an IOException whose message, e.g.
                    // "HTTP 404", is shown as a toast.
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        is = response.body().byteStream();
                        if (is != null) {
                            File file = new File(FileUtils.cachePath, UPDATE_SAVENAME);
                            if (file.exists()) {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                }
                            }
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[4096];
                            long downloadLength = 0;
                            // contentLength may be -1 when the server sends no length; it is
                            // passed to the progress bar unchanged.
                            long total = response.body().contentLength();
                            // Publishing 0 first sets the bar's maximum before any chunk arrives.
                            publishProgress(downloadLength, total);
                            int ch;
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                downloadLength += ch;
                                publishProgress(downloadLength, total);
                            }
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } else {
                        return new IOException("HTTP " + response.code());
                    }
                } catch (Exception e) {
                    Utils.logException(e);
                    // The exception is returned rather than thrown so onPostExecute, on the UI
                    // thread, can show its message.
                    return e;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Utils.logException(e);
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            Utils.logException(e);
                        }
                    }
                }
                // A null result means the download finished and the file was written.
                return null;
            }

            @Override
            protected void onPostExecute(Exception ex) {
                if (pBar == null || ctx == null) {
                    return;
                }
                // The progress dialog closes before either the installer opens or the error toast
                // shows.
                pBar.cancel();
                if (ex == null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    File file = new File(FileUtils.cachePath, UPDATE_SAVENAME);
                    if (file.exists()) {
                        // The installer is opened only if the saved file exists, using a file Uri
                        // and the APK MIME type.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        ctx.startActivity(intent);
                    }
                } else {
                    Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                // values[0] is the bytes read so far and values[1] the total, in the order
                // doInBackground publishes them.
                pBar.setMax(Utils.bytesIntKb(values[1].intValue()));
                pBar.setProgress(Utils.bytesIntKb(values[0].intValue()));
            }
        }.executeOnExecutor(Constants.pool, new String[]{});

    }

    /**
     * @param ctx
     * @return 更新对话框
     * @Title: doNewVersionUpdate
     * @Description: 有新版本更新
     */
    public static Dialog doNewVersionUpdate(final Context ctx, String newContent,
                                            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The message combines the installed version name, newVerName from needUpdate and the
        // change text, so needUpdate must have run first.
        String verName = getVerName(ctx);
        StringBuffer sb = new StringBuffer();
        sb.append("当前版本:");
        sb.append(verName);
        sb.append(", 发现新版本:");
        sb.append(newVerName);
        sb.append("。更新内容：\n");
        sb.append(newContent);
        sb.append("\n\n是否更新?");
        Dialog dialog = new AlertDialog.Builder(ctx)
                .setTitle("软件更新")
                .setMessage(sb.toString())
                //updateBtn
                .setPositiveButton("更新", positiveListener)
                //later
                .setNegativeButton("暂不更新", negativeListener)
                //neverRemind
                .setNeutralButton("不再提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Turns automatic update checks off; choosing this button does not invoke
                        // negativeListener.
                        Utils.setAutoUpdate(ctx, false);
                    }
                }).create();
        return dialog;
    }

    /**
     * @param ctx
     * @return 有新版本时返回更新内容，否则返回 null
     * @Title: needUpdate
     */
    public static String needUpdate(Context ctx) {
        // For example, a remote verCode of 12 against installed 11 returns verNewContent, while 11
        // or lower returns null. A failed fetch returns null and leaves the static fields alone. A
        // failed parse resets newVerCode and newVerName.
        String jsonString;
        try {
            jsonString = getContent();
            try {
                newVerCode = Utils.parseJsonInt(jsonString, "verCode");
                newVerName = Utils.parseJsonString(jsonString, "verName");
                // Overwrites the download address used later by doDownloadApk.
                UPDATE_APK_URL = Utils.parseJsonString(jsonString, "apk_huawei");
                currentVerCode = getVerCode(ctx);
                if (newVerCode > currentVerCode) {
                    return Utils.parseJsonString(jsonString, "verNewContent");
                }
            } catch (Exception e1) {
                newVerCode = -1;
                newVerName = "";
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static String getContent() throws Exception {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            String url = "https://api2.update-host.example/update/app/update.ver";
            Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").build();        //创建Request对象
            Response response = okHttpClient.newCall(request).execute();                //得到Response对象
            // A status other than 200 falls through and returns an empty string.
            if (response.code() == HttpsURLConnection.HTTP_OK) {
                is = response.body().byteStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 256);
                String line;
                while ((line = reader.readLine()) != null) {
                    // A newline is added after every line, so non-empty content always ends with
                    // one.
                    sb.append(line + "\n");
                }
                reader.close();
            }
        } catch (Exception e) {
            // Rethrown unchanged; the finally still closes the body stream.
            throw e;
        } finally {
            if (is != null) is.close();
        }
        return sb.toString();
    }

    public static int getVerCode(Context context) {
        int verCode = -1;
        try {
            if (context != null) {
                // Returns -1 when context is null or PKG_NAME is not installed; it reads the
                // PKG_NAME package, not the caller's own.
                verCode = context.getPackageManager().getPackageInfo(PKG_NAME, 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("mivetro", e.getMessage());
        }
        return verCode;
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            // Unlike getVerCode there is no null check, so context must be non-null. An unknown
            // package gives an empty string.
            verName = context.getPackageManager().getPackageInfo(PKG_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("mivetro", e.getMessage());
        }
        return verName;
    }
}
