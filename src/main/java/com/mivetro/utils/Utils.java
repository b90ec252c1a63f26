package com.mivetro.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mivetro.AppConstants;
import com.mivetro.CheckUpdateActivity;
import com.mivetro.Constants;
import com.mivetro.PayVipActivity;
import com.mivetro.R;
import com.mivetro.YTYMApplication;
import com.mivetro.api.RemoteApi;
import com.mivetro.db.DBHelper;
import com.mivetro.db2.BookDatabase;
import com.mivetro.model.DownLoadModel;
import com.mivetro.model.Detail;
import com.mivetro.model.DownloadBook;
import com.mivetro.model.ExamCategoriesBean;
import com.mivetro.model.Overview;
import com.mivetro.model.PaperBean;
import com.mivetro.model.ServerBookModel;
import com.mivetro.model.User;
import com.mivetro.model.UserVip;
import com.mivetro.model.VideoHistory;
import com.mivetro.pay.weixin.DigestHelper;
import com.mivetro.util.CommonUtils;
import com.mivetro.util.FileUtils2;
import com.mivetro.util.SessionManager;
import com.mivetro.video.downloadvideo.VideoService;
import com.mivetro.zip.ZipUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import de.greenrobot.event.EventBus;

/**
 * The app's shared helpers: the login token and cached user in the "private" preferences, request
 * headers, status-code and Volley error handling, logging, settings, images and downloads.
 * util.AppUtils extends this class, so both names reach the same methods.
 */
public class Utils {

    /** The WeChat Pay merchant API key that signs the payment request (placeholder like the app and merchant ids). */
    private static final String WECHAT_API_KEY = "YOUR_WECHAT_API_KEY";

    protected static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(Constants.NAME_SP, Context.MODE_PRIVATE);
    }

    public static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    //*************************** 日志 ***************************

    public static void logMessage(String msg) {
        Log.d(Constants.TAG, String.valueOf(msg));
    }

    public static void logEMessage(String msg) {
        Log.e(Constants.TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(Constants.TAG, String.valueOf(e), e);
    }

    public static void logVolleyError(VolleyError error) {
        NetworkResponse r = error == null ? null : error.networkResponse;
        Log.e(Constants.TAG, "volley: " + error + (r == null ? "" : " http " + r.statusCode + " " + new String(r.data == null ? new byte[0] : r.data)));
    }

    /**
     * No analytics SDK is in the build, so the event and its summary are written to the log.
     */
    public static void addStatistics(String event, Map<String, String> summary) {
        Log.i(Constants.TAG, "event " + event + (summary == null ? "" : " " + summary));
    }

    //*************************** 登录与用户 ***************************

    public static String getToken(Context ctx) {
        return prefs(ctx).getString(Constants.KEY_TOKEN, null);
    }

    public static boolean tokenExists(Context ctx) {
        return notEmpty(getToken(ctx));
    }

    /**
     * A new, writable map each call: the token (when logged in), the device type and the app
     * version. Callers add their own headers to it.
     */
    public static Map<String, String> getTokenHeaders(Context ctx) {
        Map<String, String> headers = new HashMap<String, String>();
        String token = getToken(ctx);
        if (notEmpty(token)) headers.put(Constants.HEADER_TOKEN, token);
        headers.put(Constants.HEADER_DEVICE, "android");
        try {
            headers.put(Constants.HEADER_VERSION, ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Exception e) {
            logException(e);
        }
        return headers;
    }

    /** The token headers for a request with a JSON body. */
    public static Map<String, String> getRestRequestHeaders(Context ctx) {
        Map<String, String> headers = getTokenHeaders(ctx);
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /** The JSON request headers of the signed-in user, read through the application context. */
    public static Map<String, String> getAuthHeaders() {
        return getRestRequestHeaders(YTYMApplication.mContext);
    }

    /** Stores the user as JSON; null removes it. */
    public static void saveUserInfo(String userJson, Context ctx) {
        prefs(ctx).edit().putString(Constants.KEY_CACHED_USER_INFO, userJson).commit();
    }

    /** The stored user, or null when none is stored. */
    public static User getUserInfo(Context ctx) {
        return new Gson().fromJson(prefs(ctx).getString(Constants.KEY_CACHED_USER_INFO, null), User.class);
    }

    /** Stores the VIP record as JSON; null removes it. */
    public static void saveUserVipInfo(String vipJson, Context ctx) {
        prefs(ctx).edit().putString(Constants.KEY_CACHED_USER_VIPINFO, vipJson).commit();
    }

    public static UserVip getUserVipInfo(Context ctx) {
        return new Gson().fromJson(prefs(ctx).getString(Constants.KEY_CACHED_USER_VIPINFO, null), UserVip.class);
    }

    /** Levels 3 and 4 are the paid (diamond) memberships; 1 and 2 are offered the upgrade. */
    public static boolean isVIP(Context ctx) {
        UserVip vip = getUserVipInfo(ctx);
        return vip != null && vip.getVipLevel() >= 3 && vip.getExpiredAt() > System.currentTimeMillis();
    }

    /** Offline books open only for a member whose stored membership has not run out. */
    public static boolean isCanOpenBook(Context ctx) {
        return isVIP(ctx);
    }

    /**
     * Takes the user's point total from a reply's "point", stores it in the VIP record and returns
     * how many points were gained; 0 when the reply carries no total or nothing is stored.
     */
    public static int updateUserPoint(Context ctx, String json) {
        UserVip vip = getUserVipInfo(ctx);
        int point = parseJsonInt(json, "point");
        if (vip == null || point < 0) return 0;
        int gained = point - vip.getPoint();
        vip.setPoint(point);
        saveUserVipInfo(new Gson().toJson(vip, UserVip.class), ctx);
        return gained;
    }

    //*************************** 状态码与网络错误 ***************************

    public static void statusValuesCode(Activity act, int statusCode, String msg) {
        statusValuesCode(act, statusCode, msg, false);
    }

    /**
     * 7001 (membership needed) offers the membership dialog, closing the screen on cancel when
     * finish is true; 7004 asks for an upgrade; any other code shows the server's message.
     */
    public static void statusValuesCode(Activity act, int statusCode, String msg, boolean finish) {
        showStatus(act, statusCode, msg, finish, Constants.REQUEST_CODE_PAY_VIP);
    }

    /** As above, with the request code under which the membership page reports back. */
    public static void statusValuesCode(Activity act, int statusCode, String msg, int requestCode) {
        showStatus(act, statusCode, msg, false, requestCode);
    }

    private static void showStatus(Activity act, int statusCode, String msg, boolean finish, int requestCode) {
        if (act == null || act.isFinishing()) return;
        if (statusCode == 7001) {
            showPayVipDialog(Constants.BUY_VIP_DIALOG_URL, act, finish, requestCode);
        } else if (statusCode == 7004) {
            pleaseUpgradeVersions(act);
        } else {
            showResponseMsg(act, msg);
        }
    }

    public static void showResponseMsg(Context ctx, String msg) {
        if (ctx != null && notEmpty(msg)) Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs the error and tells the user. A 401 means the token is no longer valid (the account
     * signed in elsewhere): the session is cleared and the sign-in prompt shown; through the
     * application context (BaseFragment.errorListener), which has no window for the prompt, the
     * session is cleared and a toast says so, so the next tap that needs it leads to sign-in.
     */
    public static void processVolleyError(Context ctx, VolleyError error) {
        logVolleyError(error);
        if (ctx == null) return;
        NetworkResponse r = error.networkResponse;
        if (r != null && r.statusCode == 401 && ctx instanceof Activity) {
            SessionManager session = SessionManager.getInstance();
            session.clearUserCache((Activity) ctx);
            if (!session.isShow()) session.showDialog((Activity) ctx);
            return;
        }
        if (r != null && r.statusCode == 401) {
            if (tokenExists(ctx)) { // the first of the requests that fail together
                prefs(ctx).edit().remove(Constants.KEY_TOKEN).remove(Constants.KEY_CACHED_USER_INFO)
                        .remove(Constants.KEY_CACHED_USER_VIPINFO).commit();
                Toast.makeText(ctx, "您的账号在其他地方登录 请重新登录", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String text = error instanceof TimeoutError ? "网络请求超时，请稍后重试"
                : error instanceof NetworkError ? "网络连接失败，请检查网络设置" : "服务器繁忙，请稍后重试";
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the membership picture (url); "开通会员" opens the membership page. */
    public static void displayPayVipDialog(String url, Activity act, boolean finish) {
        showPayVipDialog(url, act, finish, Constants.REQUEST_CODE_PAY_VIP);
    }

    private static void showPayVipDialog(String url, final Activity act, final boolean finish, final int requestCode) {
        if (act == null || act.isFinishing()) return;
        ImageView image = new ImageView(act);
        image.setAdjustViewBounds(true);
        ImageLoader.getInstance().displayImage(url, image);
        new AlertDialog.Builder(act).setView(image)
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(act, PayVipActivity.class);
                        intent.putExtra(Constants.KEY_ACTIVITY_TITLE, "购买会员");
                        act.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finish) act.finish();
                    }
                }).show();
    }

    public static void pleaseUpgradeVersions(final Activity act) {
        new AlertDialog.Builder(act).setMessage("当前版本过低，请升级到最新版本")
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        act.startActivity(new Intent(act, CheckUpdateActivity.class));
                    }
                }).setNegativeButton("取消", null).show();
    }

    //*************************** JSON ***************************

    /** A top-level value as text (objects and arrays as JSON), or null when absent or unreadable. */
    public static String parseJsonString(String json, String key) {
        try {
            JSONObject o = new JSONObject(json);
            return o.isNull(key) ? null : o.get(key).toString();
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /** A top-level number, or -1 when absent or unreadable. */
    public static int parseJsonInt(String json, String key) {
        try {
            return new JSONObject(json).getInt(key);
        } catch (Exception e) {
            logException(e);
            return -1;
        }
    }

    //*************************** 设置 ***************************

    public static boolean isAutoUpdate(Context ctx) {
        return prefs(ctx).getBoolean(Constants.KEY_AUTO_UPDATE, true);
    }

    public static void setAutoUpdate(Context ctx, boolean auto) {
        prefs(ctx).edit().putBoolean(Constants.KEY_AUTO_UPDATE, auto).commit();
    }

    /** When set, videos are downloaded only over WiFi. */
    public static boolean isOnlyWifiPlay(Context ctx) {
        return prefs(ctx).getBoolean(Constants.KEY_OPEN_WIFIPLAY, true);
    }

    public static void setOnlyWifiPlay(Context ctx, boolean onlyWifi) {
        prefs(ctx).edit().putBoolean(Constants.KEY_OPEN_WIFIPLAY, onlyWifi).commit();
    }

    /** Level 1 to 4, as TextSizeFragment reads it back. */
    public static void saveTextSize(int level, Context ctx) {
        prefs(ctx).edit().putInt(Constants.KEY_USER_TEXTSIZE, level).commit();
    }

    public static WebSettings.TextSize webTextSize(Context ctx) {
        switch (prefs(ctx).getInt(Constants.KEY_USER_TEXTSIZE, 2)) {
            case 1:
                return WebSettings.TextSize.SMALLER;
            case 3:
                return WebSettings.TextSize.LARGER;
            case 4:
                return WebSettings.TextSize.LARGEST;
            default:
                return WebSettings.TextSize.NORMAL;
        }
    }

    public static void saveGuidanceVersion(String version, Context ctx) {
        prefs(ctx).edit().putString(Constants.GUIDANCE_VERSION, version).commit();
    }

    /** The guide version last shown, "" before the first one. */
    public static String getGuidanceVersion(Context ctx) {
        return prefs(ctx).getString(Constants.GUIDANCE_VERSION, "");
    }

    public static void saveSearchViewFilter(List<Integer> types, Context ctx) {
        prefs(ctx).edit().putString(Constants.KEY_SEARCH_VIEW_FILTER, new Gson().toJson(types)).commit();
    }

    /** The search type codes picked; all three (0 规范, 2 条目, 9 表格) until the user changes them. */
    public static List<Integer> getSearchViewFilter(Context ctx) {
        String json = prefs(ctx).getString(Constants.KEY_SEARCH_VIEW_FILTER, null);
        if (json == null) return new ArrayList<Integer>(Arrays.asList(0, 2, 9));
        return new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    public static void saveContrastItemNumber(int number, Context ctx) {
        prefs(ctx).edit().putInt(Constants.KEY_USER_CONTRAST_NUMBER, number).commit();
    }

    public static void saveAudioProgress(String knowledgeId, int progress, Context ctx) {
        prefs(ctx).edit().putInt(knowledgeId, progress).commit();
    }

    public static int getAudioProgress(String knowledgeId, Context ctx) {
        return prefs(ctx).getInt(knowledgeId, 0);
    }

    public static String getProjectId(Context ctx) {
        return prefs(ctx).getString(Constants.KEY_PROJECT_ID, null);
    }

    //*************************** 设备与权限 ***************************

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHasWx(Context ctx) {
        return WXAPIFactory.createWXAPI(ctx, Constants.APP_ID).isWXAppInstalled();
    }

    public static int dp2px(Context ctx, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int px2dp(Context ctx, float px) {
        return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String[] notGranted(Context ctx, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        return missing.toArray(new String[missing.size()]);
    }

    /** Runs task (when given) if storage may be written; otherwise asks, and the answer comes to the fragment under requestCode. */
    public static void permissionJudge(Fragment fragment, int requestCode, Runnable task) {
        permissionJudge(fragment, requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, task);
    }

    public static void permissionJudge(Fragment fragment, int requestCode, String[] permissions, Runnable task) {
        String[] missing = notGranted(fragment.getActivity(), permissions);
        if (missing.length > 0) {
            fragment.requestPermissions(permissions, requestCode); // all, in order: callers read the first one's answer
        } else if (task != null) {
            task.run();
        }
    }

    public static void permissionJudge(Activity act, int requestCode, Runnable task) {
        String[] missing = notGranted(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(act, missing, requestCode);
        } else if (task != null) {
            task.run();
        }
    }

    /** Explains a refused permission and offers the app's system settings page. */
    public static void permissionDialog(final Activity act, String msg) {
        if (act == null || act.isFinishing()) return;
        new AlertDialog.Builder(act).setMessage(msg)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        act.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", act.getPackageName(), null)));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Before the camera and storage are asked for, says what they are used for (only while one is still missing). */
    public static void popoutPermissionNoteDialog(Context ctx) {
        if (notGranted(ctx, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}).length == 0) return;
        new AlertDialog.Builder(ctx).setTitle("权限说明")
                .setMessage("扫一扫和更换头像需要使用相机拍照，并读写存储中的图片。")
                .setPositiveButton("知道了", null).show();
    }

    public static boolean validateMobileNumber(String number, EditText editText) {
        if (number != null && number.matches("^1[3-9]\\d{9}$")) return true;
        editText.setError("请输入正确的手机号码");
        editText.requestFocus();
        return false;
    }

    //*************************** 格式 ***************************

    /** Seconds as mm:ss, or hh:mm:ss from one hour on. */
    public static String conversion(int seconds) {
        return CommonUtils.getAudioTime(seconds);
    }

    /** A byte count as "1.25MB", or as KB below one megabyte. */
    public static String bytes2kb(long bytes) {
        if (bytes >= 1024 * 1024) return String.format("%.2fMB", bytes / (1024f * 1024f));
        return String.format("%.2fKB", bytes / 1024f);
    }

    public static int bytesIntKb(int bytes) {
        return bytes / 1024;
    }

    public static List<String> getCityList() {
        return Arrays.asList("北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏",
                "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州",
                "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门");
    }

    public static boolean hasTwoLevels(ExamCategoriesBean category) {
        return category.getChildren() != null && category.getChildren().size() > 0;
    }

    public static boolean hasTwoLevels(PaperBean paper) {
        return paper.getChildren() != null && paper.getChildren().size() > 0;
    }

    /**
     * Book content is stored as Base64 of its UTF-8 bytes XORed with the bytes of key (the item id
     * or the step). Content that cannot be decoded is returned as stored.
     */
    public static String decrypt(String content, String key) {
        try {
            byte[] data = Base64.decode(content, Base64.DEFAULT);
            byte[] k = key.getBytes("UTF-8");
            for (int i = 0; i < data.length; i++) data[i] ^= k[i % k.length];
            return new String(data, "UTF-8");
        } catch (Exception e) {
            logException(e);
            return content;
        }
    }

    //*************************** 图片 ***************************

    public static DisplayImageOptions imageLoaderVideoOptions(Activity act) {
        return imageOptions(R.drawable.teacher_video_default);
    }

    public static DisplayImageOptions imageLoaderItemOptions(Activity act) {
        return imageOptions(R.drawable.book);
    }

    private static DisplayImageOptions imageOptions(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** Writes the avatar as avatar.png in the cache folder and returns its path, or null. */
    public static String saveBitmap(Bitmap bitmap) {
        return saveCompanyBitmap(bitmap, Constants.FILE_NAME_AVATAR);
    }

    /** Writes bitmap as a PNG named name in the cache folder and returns its path, or null. */
    public static String saveCompanyBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) return null;
        if (FileUtils2.cachePath == null) FileUtils2.initSDCard(YTYMApplication.mContext);
        try {
            File file = new File(FileUtils2.cachePath, name);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /** Re-encodes as JPEG, lowering the quality until the image is under 100 KB. */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap fromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    //*************************** 微信支付 ***************************

    public static String generateNonceString() {
        return DigestHelper.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    /** WeChat Pay's signature: the request fields in name order, then the API key, MD5 in upper case. */
    public static String generateSign(PayReq req) {
        String s = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + WECHAT_API_KEY;
        return DigestHelper.getMessageDigest(s.getBytes()).toUpperCase();
    }

    //*************************** 下载 ***************************

    /**
     * Fetches a video's download address and downloads it like downloadShortVideo. The server
     * answers membership or purchase refusals with a status code, handled by statusValuesCode.
     */
    public static void downloadVideo(final Activity act, final String videoId, final String name, final String teacher,
                                     final String description, final String duration) {
        RemoteApi.getInstance().downLoadVideo(act, videoId, 0, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DownloadBook reply = new Gson().fromJson(response, DownloadBook.class);
                if (reply == null) return;
                if (reply.getStatusCode() != 7000 || reply.getData() == null || !notEmpty(reply.getData().getDownloadUrl())) {
                    statusValuesCode(act, reply.getStatusCode(), reply.getMsg());
                    return;
                }
                VideoHistory video = new VideoHistory();
                video.setId(videoId);
                video.setName(name);
                video.setExpertName(teacher);
                video.setIntroduce(description);
                video.setDuration(duration);
                downloadShortVideo(act, video, reply.getData().getDownloadUrl());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                processVolleyError(act, error);
            }
        });
    }

    /**
     * Records the video in the video list and has VideoService download url to
     * video/&lt;id&gt;.mp4. With the WiFi-only setting on, nothing starts off WiFi.
     */
    public static void downloadShortVideo(Activity act, VideoHistory video, String url) {
        NetworkInfo info = ((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (isOnlyWifiPlay(act) && (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)) {
            Toast.makeText(act, "已设置仅在WiFi下载视频，请连接WiFi或在网络设置中更改", Toast.LENGTH_LONG).show();
            return;
        }
        if (FileUtils2.downloadPath == null) FileUtils2.initSDCard(act);
        if (DBHelper.getInstance().getVideo(video.getId()) == null) {
            video.setFilePath(new File(FileUtils2.downloadPath, "video/" + video.getId() + ".mp4").getPath());
            video.setStatus(VideoHistory.STATUS_DOWNLOADING);
            DBHelper.getInstance().insertVideo(video);
        }
        act.startService(new Intent(act, VideoService.class).putExtra("videoId", video.getId()).putExtra("url", url));
    }

    /**
     * Downloads an offline book (type 0) or atlas (type 1). The zip goes to the cache's download
     * folder and is unpacked into downloadBook/&lt;id&gt; (index.html, bookimages/ and book.json).
     * book.json holds {"overview": Overview, "items": [Detail]}, which fills the book's table.
     * Progress shows in the downloading list (AppConstants.downloadModelCache, EventBus).
     */
    public static void downloadOffline(Context ctx, final String bookId, int type) {
        final Context app = ctx.getApplicationContext();
        if (FileUtils2.cachePath == null) FileUtils2.initSDCard(app); // the zip goes under cachePath (cleared with the cache)
        final DownLoadModel model = new DownLoadModel();
        model.setBookName(bookId);
        updateDownload(bookId, model, "等待下载");
        RemoteApi.getInstance().getAllDownloadBooks(ctx, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) { // the row shows the id until the download list names it
                ServerBookModel books = new Gson().fromJson(response, ServerBookModel.class);
                if (books != null && books.getData() != null) for (Overview book : books.getData()) {
                    if (bookId.equals(book.getId()) && notEmpty(book.getName())) {
                        model.setBookName(book.getName());
                        EventBus.getDefault().post(model);
                    }
                }
            }
        }, null);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final DownloadBook reply = new Gson().fromJson(response, DownloadBook.class);
                if (reply == null || reply.getStatusCode() != 7000 || reply.getData() == null
                        || !notEmpty(reply.getData().getDownloadUrl())) {
                    updateDownload(bookId, model, "下载失败");
                    if (reply != null) showResponseMsg(app, reply.getMsg());
                    return;
                }
                final File zip = new File(FileUtils2.cachePath + FileUtils2.DOWNLOAD_FOLDER, bookId + ".zip");
                RequestParams params = new RequestParams(reply.getData().getDownloadUrl());
                params.setSaveFilePath(zip.getPath());
                Toast.makeText(app, "已开始下载，完成后可在我的-->下载中查看", Toast.LENGTH_SHORT).show();
                x.http().get(params, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        updateDownload(bookId, model, "下载中 " + (total > 0 ? current * 100 / total : 0) + "%");
                    }

                    @Override
                    public void onSuccess(File result) {
                        updateDownload(bookId, model, "解压中");
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... v) {
                                return importBook(bookId, zip, reply.getData().getVersion());
                            }

                            @Override
                            protected void onPostExecute(String name) {
                                if (name == null) {
                                    updateDownload(bookId, model, "下载失败");
                                    return;
                                }
                                AppConstants.downloadModelCache.remove(bookId);
                                EventBus.getDefault().post(model);
                                Toast.makeText(app, name + " 已经下载完成", Toast.LENGTH_SHORT).show();
                            }
                        }.executeOnExecutor(AppConstants.cachedThreadPool);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        logException(ex);
                        updateDownload(bookId, model, "下载失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        updateDownload(bookId, model, "已取消");
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                    }
                });
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateDownload(bookId, model, "下载失败");
                processVolleyError(app, error);
            }
        };
        if (type == 0) {
            RemoteApi.getInstance().downloadBook(ctx, bookId, 0, listener, errorListener);
        } else {
            RemoteApi.getInstance().downloadAtlas(ctx, bookId, 0, listener, errorListener);
        }
    }

    private static void updateDownload(String bookId, DownLoadModel model, String state) {
        model.setState(state);
        AppConstants.downloadModelCache.put(bookId, model);
        EventBus.getDefault().post(model);
    }

    /** Unpacks the zip and stores the book; returns the book's name, or null on failure. */
    private static String importBook(String bookId, File zip, int version) {
        try {
            File dir = new File(FileUtils2.downloadPath, "downloadBook/" + bookId);
            FileUtils2.deleteFolder(dir.getPath());
            dir.mkdirs();
            ZipUtil.UnZipFolder(zip.getPath(), dir.getPath());
            zip.delete();
            FileReader reader = new FileReader(new File(dir, "book.json"));
            JsonObject book;
            try {
                book = new JsonParser().parse(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
            Gson gson = new Gson();
            Overview overview = gson.fromJson(book.get("overview"), Overview.class);
            overview.setId(bookId);
            List<Detail> items = gson.fromJson(book.get("items"), new TypeToken<List<Detail>>() {
            }.getType());
            BookDatabase db = BookDatabase.getInstance();
            db.deleteBookFromDB(bookId);
            db.createBookTable(bookId);
            db.insertItems(bookId, items);
            db.insertBook(overview, version);
            return overview.getName();
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
}
