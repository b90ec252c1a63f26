/*
 * Checks for a newer app build and installs it. checkVersion fetches a JSON version file on
 * AppConstants.cachedThreadPool, and needUpdate compares its verCode with the installed
 * versionCode. The result decides between an update dialog, a toast and the cancel callback.
 * Confirming the dialog runs doDownloadApk, which streams the APK into the cache file and opens
 * the package installer. needUpdate stores the remote code, name and APK URL in static fields that
 * the dialog text and the download read, so a check must finish before doDownloadApk or apkUrl
 * keeps its bare default name.
 */
package com.mivetro.util;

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
import com.mivetro.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *
 * 检测app更新 
 *
 */
public class UpdateManager2
{
	public static final String versionFileName = "update.ver";
	public static final String savedApkFileName = "mivetro_save.apk";
	public static final String packageName  = "com.mivetro";
	/**
	 * -1 means the last check failed or none has run; checkVersion treats a value of 0 or more as
	 * a successful check.
	 */
	public static int latestVerCode = -1;
	public static String latestVerName = "";
	/**
	 * Overwritten by needUpdate from the version file; the default is a bare file name, not a full
	 * URL.
	 */
	public static String apkUrl = "mivetro.apk";
	private static int currentVerCode = -1;
	/**
	 * Shared between doDownloadApk and its task's callbacks; a second download replaces it.
	 */
	private static ProgressDialog progressDialog;

	public static void checkVersion(final Fragment fragment, final DialogInterface.OnClickListener clickCancel, final boolean toastIfLatest) throws Exception
	{
		// Captured before the task starts; it is null when the fragment is detached, which
		// onPostExecute checks for.
		final Activity activity = fragment.getActivity();
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... strings) {
				String update = needUpdate(activity);
				return update;
			}

			@Override
			protected void onPostExecute(String update) {
				// A non-null result is the verNewContent text, which means the remote verCode is
				// higher than the installed one.
				if (update != null && activity != null && !activity.isFinishing()) {
					Dialog dialog = doNewVersionUpdate(activity, update, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The download is handed to AppUtils.permissionJudge with request code
							// 200 and the storage, install and settings permissions, so it does
							// not start directly from the button.
							AppUtils.permissionJudge(fragment, 200, new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.INSTALL_PACKAGES,
								Manifest.permission.WRITE_SETTINGS
							}, new Runnable() {
								@Override
								public void run() {
									doDownloadApk(activity);
								}
							});
						}
					}, clickCancel);
					// Not cancelable, so the user must pick one of the three buttons.
					dialog.setCancelable(false);
					try
					{
						if (activity != null && !activity.isFinishing()) {
							dialog.show();
						}
					} catch (Exception exception)
					{
						AppUtils.logException(exception);
					}
				} else {
					// Example: a manual check with toastIfLatest true shows the up-to-date toast
					// when the remote and installed codes are equal, because latestVerCode is then
					// at least 0. It shows the failure toast after an error has reset
					// latestVerCode to -1. A silent check instead calls clickCancel with a null
					// dialog and 0, so the caller continues as if the user had declined.
					if (toastIfLatest) {
						if (latestVerCode >= 0) {
							toastAlreadyLatest(activity);
						} else if (activity != null && !activity.isFinishing()) {
							Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (clickCancel != null) {
							clickCancel.onClick(null, 0);
						}
					}
				}
			}
		}.executeOnExecutor(AppConstants.cachedThreadPool);
	}


	/**
	 * Must be called on the UI thread, since it builds and shows the progress dialog before
	 * starting the task; it reads apkUrl, so needUpdate has to have run first.
	 */
	public static void doDownloadApk(final Activity activity) {
		// 构造软件下载对话框
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgressNumberFormat("%1d Kb/%2d Kb" );
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new AsyncTask<String, Long, Exception>() {
			@Override
			protected void onPostExecute(Exception e) {
				// On success, the APK just written is opened with ACTION_VIEW and the
				// package-archive MIME type, so the installer takes over; on failure, the
				// exception's message is shown in a toast.
				if (progressDialog != null && activity != null) {
					progressDialog.cancel();
					if (e == null) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						File file = new File(FileUtils2.cachePath, savedApkFileName);
						if (file.exists()) {
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							activity.startActivity(intent);
						}
					} else {
						Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			protected void onProgressUpdate(Long... values) {
				// values holds the downloaded and total byte counts, which AppUtils.bytesIntKb
				// converts to kilobytes for the dialog.
				progressDialog.setMax(AppUtils.bytesIntKb(values[1].intValue()));
				progressDialog.setProgress(AppUtils.bytesIntKb(values[0].intValue()));
			}

			@Override
			protected Exception doInBackground(String... strings) {
				InputStream inputStream = null;
				FileOutputStream outputStream = null;
				try {
					OkHttpClient okHttpClient = new OkHttpClient();
					//创建一个Request
					Request request = new Request.Builder().url(apkUrl).build();
					Response response = okHttpClient.newCall(request).execute();
					if (response.code() == 200) {
						inputStream = response.body().byteStream();
					} else {
						// Any status other than 200 ends the download before the cache file is
						// touched.
						return new IOException("下载失败: " + response.code());
					}

					if (inputStream != null) {
						File file = new File(FileUtils2.cachePath, savedApkFileName);
						// A stale APK from an earlier download is removed before the new one is
						// written.
						if (file.exists()) {
							try {
								file.delete();
							} catch (Exception ignore) {
							}
						}
						outputStream = new FileOutputStream(file);
						// Reads chunks of up to 4096 bytes and publishes progress after each one;
						// a 10 000 byte body read in full chunks reports 0, 4096, 8192 and 10000
						// out of 10000.
						long downloadCount = 0, perCount = 4096;
						byte[] buffer = new byte[(int) perCount];
						long fileCount = response.body().contentLength();
						publishProgress(0L, fileCount);
						while (true)
						{
							int l = inputStream.read(buffer);
							if (l == -1) break;
							outputStream.write(buffer, 0, l);
							downloadCount += l;
							publishProgress(downloadCount, fileCount);
						}
					}
					// Closed and set to null here so the finally block does not close it a second
					// time.
					if (outputStream != null) {
						outputStream.flush();
						outputStream.close();
						outputStream = null;
					}
				} catch (Exception exception)
				{
					AppUtils.logException(exception);
					return exception;
				} finally
				{
					// Runs on every path, including exceptions, and releases whichever streams
					// were opened.
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							AppUtils.logException(e);
						}
					}
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							AppUtils.logException(e);
						}
					}
				}
				return null;
			}
		}.executeOnExecutor(AppConstants.cachedThreadPool);
	}

	/**
	 * 有新版本提示更新用户的对话框
	 *
	 * @param context Context
	 * @param verNewContent 更新内容
	 * @param clickUpdate  点击确定
	 * @param clickCancel 点击取消
	 */
	public static Dialog doNewVersionUpdate(final Context context, String verNewContent, DialogInterface.OnClickListener clickUpdate, DialogInterface.OnClickListener clickCancel)
	{
		// The message combines the installed versionName with latestVerName, so needUpdate should
		// already have filled latestVerName. The positive and negative listeners come from the
		// caller; the neutral one turns auto-update off through AppUtils.setAutoUpdate.
		String verName = getVerName(context);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append(", 发现新版本:");
		sb.append(latestVerName);
		sb.append("。");
		sb.append("更新内容：\n");
		sb.append(verNewContent);
		sb.append("\n\n是否更新?");
		return new AlertDialog.Builder(context)
			.setTitle("软件更新")
			.setMessage(sb.toString())
			.setPositiveButton("更新", clickUpdate)
			.setNegativeButton("暂不更新", clickCancel)
			.setNeutralButton("不再提示", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AppUtils.setAutoUpdate(context, false);
				}
			})
			.create();
	}


	private static void toastAlreadyLatest(final Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			// Posted with runOnUiThread, so the toast shows even when this is called off the main
			// thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}




	/**
	 * 获取当前应用程序的版本号。
	 * 
	 * @param context
	 *            Context
	 * @return 返回应用程序版本号。
	 * */
	public static int getVerCode(Context context)
	{
		// Returns -1 for a null context or when packageName is not installed; it looks up that
		// fixed package, not the calling context's own.
		int verCode = -1;
		try
		{
			if (context != null) {
				verCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} else {
				return -1;
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			Log.e("mivetro", e.getMessage());
		}
		return verCode;
	}

	public static String getVerName(Context context)
	{
		// Stays empty when packageName is not found.
		String verName = "";
		try
		{
			verName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			Log.e("mivetro", e.getMessage());
		}
		return verName;
	}

	/**
	 * 更新检测。
	 * @param   context 上下文
	 */
	public static String needUpdate(Context context)
	{
		// Example: a remote verCode of 42 against an installed 41 returns the verNewContent text,
		// while a remote 41 or below returns null and leaves latestVerCode at the remote value.
		// Any failure while downloading or parsing resets latestVerCode and latestVerName to -1
		// and empty, and returns null; apkUrl is not reset.
		try {
			String verJson = downloadVersionFile();
			try
			{
				latestVerCode = AppUtils.parseJsonInt(verJson, "verCode");
				latestVerName = AppUtils.parseJsonString(verJson, "verName");
				apkUrl = AppUtils.parseJsonString(verJson, "apk_huawei");
				currentVerCode = getVerCode(context);
				if (latestVerCode > currentVerCode)
				{
					return AppUtils.parseJsonString(verJson, "verNewContent");
				} else
				{
					return null;
				}
			} catch (Exception e)
			{
				latestVerCode = -1;
				latestVerName = "";
				return null;
			}
		} catch (Exception e) {
			latestVerCode = -1;
			latestVerName = "";
			return null;
		}
	}

	/**
	 *
	 * 下载版本信息文件。
	 *
	 * @return 返回版本信息文件内容。
	 */
	private static String downloadVersionFile() throws Exception
	{
		InputStream inputStream = null;
		// Each line, read as UTF-8, is appended with a trailing newline.
		StringBuilder verJson = new StringBuilder();
		try
		{
			OkHttpClient okHttpClient = new OkHttpClient();
			//创建一个Request
			Request request = new Request.Builder().url("https://api2.updates.example/update/app/update.ver")
				.addHeader("Content-Type", "application/json")
				.build();
			Response response = okHttpClient.newCall(request).execute();
			// A non-200 status returns an empty string instead of throwing.
			if (response.code() == 200) {
				inputStream = response.body().byteStream();
				BufferedReader sr = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 256);
				while (true) {
					String str = sr.readLine();
					if (str == null)
					{
						break;
					}
					verJson.append(str + "\n");
				}
				sr.close();
			}
			return verJson.toString();
		} catch (Exception e)
		{
			// Rethrown unchanged; the finally block still closes the stream.
			throw e;
		} finally {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		}
	}
}
