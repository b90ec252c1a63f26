// Stand-in for the zhulong ZlLogin SDK's ZlLoginManager: answers as on a device without the ZlLogin
// client, so start() reports error() to the listener.
package com.zhulong.zllogin;

import android.content.Context;

public class ZlLoginManager {
	private ZlLoginListener listener;
	private String appId;

	public static ZlLoginManager getIntence(Context context) {
		return new ZlLoginManager();
	}

	public void setZlLoginListener(ZlLoginListener listener) {
		this.listener = listener;
	}

	public void setAppid(String appId) {
		this.appId = appId;
	}

	public void start() {
		if (listener != null) {
			listener.error("未安装登录客户端");
		}
	}
}
