/*
 * Handles push events from Huawei Mobile Services. Each new token is registered with the app's
 * server as a device id, and the server's JSON reply is checked for its status code. An incoming
 * notification's title and body are written into the shared AppConstants.pushModel. MainActivity
 * is then launched so the app can show that message.
 */
package com.mivetro.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.mivetro.AppConstants;
import com.mivetro.MainActivity;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.utils.Utils;

public class HuaweiPushService extends HmsMessageService{

    private void sendTokenToServer(String token) {
        final Context context = getApplicationContext();
        Log.i("exampleapp","sending token to server.");

        // The token is sent with a fixed prefix, e.g. token abc is sent as HW_abc.
        String deviceId = "HW_"+token;
        RemoteApi.getInstance().bindDevice(context, deviceId,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Empty replies are ignored. A reply that fails to parse is logged instead of
                // thrown, so a malformed response cannot crash the callback.
                if(Utils.notEmpty(response)){
                    try{
                        // 使用Gson来解释返回的json:转化为具体的对象

                        StatusCodeContent result = new Gson().fromJson(
                                response, StatusCodeContent.class);
                        if(result !=null){
                            // Any status code other than 7000 shows the server's message as a
                            // short toast.
                            if(result.getStatusCode() == 7000) {
                                if (result.getData() !=null) {
                                    String content=result.getData().getContent();
                                    if("0".equals(content)) {

                                    }
                                }
                            }else{
                                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch(Exception ex){
                        Utils.logException(ex);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged, and the token is not sent again from
                // here.
                Utils.logVolleyError(error);
            }
        });
    }

    //收到推送消息时回调，保存通知内容并打开主界面
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Null messages and messages without a notification part are dropped and leave pushModel
        // unchanged, so data-only pushes show nothing.
        if (remoteMessage==null){
            return;
        }

        // 获取消息体
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification ==null){
            return;
        }
        String text = notification.getBody();
        // pushModel is static shared state, so a newer notification overwrites one that has not
        // been shown yet.
        AppConstants.pushModel.setTitle(notification.getTitle());
        AppConstants.pushModel.setDescription(text);

        Intent intent=new Intent();
        intent.setClass(getApplicationContext(), MainActivity.class);
        // A service context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    //获取到新的token时回调，将其发送到服务器
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Null or empty tokens are never sent to the server.
        if(TextUtils.isEmpty(token)){
            return;
        }
        sendTokenToServer(token);
    }
}
