// Stand-in for the Easemob IM SDK v2's EMChatManager: keeps conversations and their messages in
// memory; there is no IM server, so nobody is signed in and no chat-room event arrives.
package com.easemob.chat;

import com.easemob.EMChatRoomChangeListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private final List<EMChatRoomChangeListener> chatRoomListeners = new ArrayList<EMChatRoomChangeListener>();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** The signed-in user's name; empty, as no one signs in to an IM server here. */
	public String getCurrentUser() {
		return "";
	}

	public synchronized EMConversation getConversation(String userName) {
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			conversations.put(userName, conversation);
		}
		return conversation;
	}

	public synchronized List<EMConversation> getAllConversations() {
		return new ArrayList<EMConversation>(conversations.values());
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : conversations.values()) {
			for (EMMessage message : conversation.getAllMessages()) {
				if (message.getMsgId().equals(msgId)) return message;
			}
		}
		return null;
	}

	/** Files the message under its recipient's conversation. */
	public synchronized void sendMessage(EMMessage message) {
		getConversation(message.getTo()).addMessage(message);
	}

	public synchronized void leaveChatRoom(String roomId) {
		conversations.remove(roomId);
	}

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		chatRoomListeners.add(listener);
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		chatRoomListeners.remove(listener);
	}
}
