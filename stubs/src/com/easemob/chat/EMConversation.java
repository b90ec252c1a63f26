// Stand-in for the Easemob IM SDK v2's EMConversation: the messages with one user or group, in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one conversation's messages in memory, in the order added; isGroup looks only at the last
 * message's chat type.
 */
public class EMConversation {
	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private String extField;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isGroup() {
		EMMessage last = getLastMessage();
		return last != null && last.getChatType() == EMMessage.ChatType.GroupChat;
	}

	public String getExtField() {
		return extField;
	}

	public void setExtField(String extField) {
		this.extField = extField;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	void addMessage(EMMessage message) {
		messages.add(message);
	}
}
