// Stand-in for Huawei HMS's HmsInstanceId: there is no HMS Core here to issue a push token, so
// getToken fails with ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
	public static HmsInstanceId getInstance(Context context) {
		return new HmsInstanceId();
	}

	public String getToken(String appId, String scope) throws ApiException {
		throw new ApiException("HMS Core is not available");
	}
}
