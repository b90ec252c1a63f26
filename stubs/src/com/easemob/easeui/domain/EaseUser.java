// Stand-in for EaseUI's EaseUser: a chat user's nick and avatar; the nick is the user name.
package com.easemob.easeui.domain;

public class EaseUser {
	private final String username;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getNick() {
		return username;
	}

	/** No profile source here, so there is no avatar URL. */
	public String getAvatar() {
		return null;
	}
}
