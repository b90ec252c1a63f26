// Stand-in for the Easemob IM SDK v2's EMGroup: a group's id, name and member names.
package com.easemob.chat;

import java.util.List;

public class EMGroup {
	private final String groupId, groupName;
	private final List<String> members;

	public EMGroup(String groupId, String groupName, List<String> members) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.members = members;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getMembers() {
		return members;
	}
}
