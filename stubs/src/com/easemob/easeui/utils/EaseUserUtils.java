// Stand-in for EaseUI's EaseUserUtils: the profile of a chat user, by user name.
package com.easemob.easeui.utils;

import com.easemob.easeui.domain.EaseUser;

public class EaseUserUtils {
	public static EaseUser getUserInfo(String username) {
		return new EaseUser(username);
	}
}
