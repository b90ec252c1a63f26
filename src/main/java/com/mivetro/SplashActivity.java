/*
 * Shows the splash layout, records the screen size in pixels and in dp in AppConstants' shared
 * points, and then waits on a background task. When a push token is stored and Utils.isHuawei() is
 * true, the task turns on push auto-init. It then sleeps in 100 ms ticks until splashDelayCount is
 * reached or stopped is set, and onPostExecute opens OperationActivity unless the splash was
 * destroyed. requestToken fetches a push token on its own thread and passes any non-empty token to
 * sendTokenToServer, which posts it through RemoteApi.bindDevice.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.utils.Utils;

// 启动页面
public class SplashActivity extends Activity {

    /**
     * With 100 ms per tick, 20 ticks make a delay of about 2 seconds.
     */
    private int splashDelayCount = 20;

    /**
     * volatile because onDestroy writes it on the main thread while the worker loop reads it.
     */
    private volatile boolean stopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // scratchPoint receives the size in pixels, and scratchPoint2 the same size converted to
        // dp.
        disp.getSize(AppConstants.scratchPoint);
        AppConstants.scratchPoint2.x = Utils.px2dp(this, AppConstants.scratchPoint.x);
        AppConstants.scratchPoint2.y = Utils.px2dp(this, AppConstants.scratchPoint.y);

        setContentView(R.layout.activity_splash);

        AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String[] params) {
                try {
                    if (Utils.tokenExists(SplashActivity.this)) {
                        // Enable push service
                        if (Utils.isHuawei()) {
                            HmsMessaging.getInstance(SplashActivity.this).setAutoInitEnabled(true);
                        }
                    }

                    int count = 0;
                    // stopped is checked before each sleep, so a destroyed splash ends the wait
                    // within about one 100 ms tick.
                    do {
                        if (stopped) {
                            break;
                        }
                        Thread.sleep(100);
                        ++count;
                    } while (count != splashDelayCount);
                } catch (Exception e) {
                    Utils.logException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread and navigates, even after an exception, unless the
                // splash has been closed.
                if (!stopped) {
                    gotoMain();
                }
            }
        };
        // Runs on the shared cached thread pool instead of the default serial executor.
        task.executeOnExecutor(AppConstants.cachedThreadPool);
    }

    private void requestToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Reads the app id from the services config file and requests a token for it.
                    String appId = AGConnectServicesConfig.fromContext(SplashActivity.this).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(SplashActivity.this).getToken(appId, "HCM");
                    Log.i("mivetro", "get token succeeded");
                    if (!TextUtils.isEmpty(token)) {
                        sendTokenToServer(token);
                    }
                } catch (ApiException e) {
                    // Only ApiException is caught here.
                    Log.e("mivetro", "get token failed, " + e);
                }
            }
        }.start();
    }

    protected void gotoMain() {
        Intent intent = new Intent(this, OperationActivity.class);
        startActivity(intent);
        // finish removes the splash so that Back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    private void sendTokenToServer(String token) {
        Log.i("mivetro", "sending token to server.");
        RemoteApi.getInstance().bindDevice(this, token, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // An empty response is ignored and nothing is shown.
                if (!Utils.notEmpty(response)) {
                    return;
                }

                try {
                    StatusCodeContent contentModel = new Gson().fromJson(response, StatusCodeContent.class);
                    if (contentModel != null) {
                        if (contentModel.getStatusCode() == 7000) {
                            if (contentModel.getData() != null) {
                                String result = contentModel.getData().getContent();
                                "0".equals(result);
                            }
                        } else {
                            // Any status other than 7000 shows the server's message as a short
                            // toast.
                            Toast.makeText(SplashActivity.this, contentModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Utils.logException(e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.logVolleyError(error);
            }
        });
    }
}
