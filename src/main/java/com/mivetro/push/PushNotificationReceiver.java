package com.mivetro.push;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

import java.util.List;

/**
 * Push消息处理receiver。
 */
public class PushNotificationReceiver extends PushMessageReceiver {

	/**
	 * 绑定请求的结果回调。绑定成功且已登录时，将channel id上传到应用server。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 * @return none
	 */
	@Override
	public void onBind(Context context, int errorCode, final String appid,
			final String userId, final String channelId, String requestId) {
		// This is logged before the error check, so failed binds are recorded too, with their null
		// ids.
		AppUtils.logMessage("onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId);
		// A nonzero code means the bind failed and channelId is null, so nothing is uploaded.
		if (errorCode == 0) {
			// Without a login token, the channel id is not sent to the app server.
			if (AppUtils.tokenExists(context)) {
				// 绑定设备，当且仅当登陆后才进行
				RemoteApi.getInstance().bindDevice(context, channelId, new Response.Listener<String>() {
					
					@Override
					public void onResponse(String result) {
						// Empty responses are skipped. Parse failures are caught and only logged,
						// never rethrown.
						if(AppUtils.notEmpty(result)){
							try {
								String content = AppUtils.parseJsonString(result, "content");
								"0".equals(content);
							} catch (Exception e) {
								AppUtils.logException(e);
							}
						}
					}
				}, new Response.ErrorListener() {
					
					// A network or server failure of the upload is only logged and never retried.
					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.logVolleyError(error);
					}
				});
			}
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// 设置有新消息的标志
		AppUtils.setHasNewMessage(context, true);
		// The message body is only logged. The flag above is set for every message, whatever it
		// holds.
		AppUtils.logMessage("透传消息 " + "message=\"" + message
				+ "\" customContentString=" + customContentString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Taps are only logged. The custom content is not parsed or used to open any screen.
		AppUtils.logMessage("通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString);
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		// Arrival is only logged. No local notification is shown and no flag is set.
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		AppUtils.logMessage(notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		// Tag results are only logged, including any partial failures listed in failTags.
		AppUtils.logMessage("onSetTags errorCode=" + errorCode + " sucessTags="
				+ sucessTags + " failTags=" + failTags + " requestId="
				+ requestId);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		AppUtils.logMessage("onDelTags errorCode=" + errorCode + " sucessTags="
				+ sucessTags + " failTags=" + failTags + " requestId="
				+ requestId);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		AppUtils.logMessage("onListTags errorCode=" + errorCode + " tags="
				+ tags);
	}

	/**
	 * 解绑的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// Unbinding is only logged. No request is sent to the app server.
		AppUtils.logMessage("onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId);
	}

}
