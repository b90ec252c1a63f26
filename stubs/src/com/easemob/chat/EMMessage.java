// Stand-in for the Easemob IM SDK v2's EMMessage: a text message with string attributes, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	private final String msgId = UUID.randomUUID().toString();
	private final String to, text;
	private ChatType chatType = ChatType.Chat;
	private final Map<String, String> attributes = new HashMap<String, String>();

	public EMMessage(String from, String to, String text) {
		this.to = to;
		this.text = text;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** Throws when the message has no such attribute. */
	public String getStringAttribute(String name) throws EaseMobException {
		if (!attributes.containsKey(name)) {
			throw new EaseMobException("attribute " + name + " not found");
		}
		return attributes.get(name);
	}
}
