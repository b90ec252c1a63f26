// Stand-in for Umeng U-Share's WBShareCallBackActivity: the screen the Weibo client answers a share
// to. No share is ever handed to Weibo here, so a response has no pending share to report to.
package com.umeng.socialize.media;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.BaseResponse;

public class WBShareCallBackActivity extends Activity {
	public void onResponse(BaseResponse response) {
	}
}
