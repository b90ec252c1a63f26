// Stand-in for EaseUI's EaseChatFragment: a title bar, the conversation's messages and an input menu.
// Arguments: "chatType" (1 single, 2 group, 3 chat room) and "userId" (the other party). Messages are
// sent into the in-memory EMChatManager.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseTitleBar;

public class EaseChatFragment extends Fragment {

	public interface EaseChatFragmentListener {
		/** Called before a message is sent, to add attributes to it. */
		void onSetMessageAttributes(EMMessage message);
	}

	protected Bundle fragmentArgs;
	protected int chatType;
	protected String toChatUsername;
	protected EaseTitleBar titleBar;
	protected EaseChatInputMenu inputMenu;
	protected EMConversation conversation;
	private ArrayAdapter<String> messageAdapter;
	private EaseChatFragmentListener chatFragmentListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new EaseTitleBar(getActivity());
		ListView messageList = new ListView(getActivity());
		// Each message appears as one plain line of its text, with no bubbles, avatars or times as
		// in EaseUI's message list.
		messageAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		messageList.setAdapter(messageAdapter);
		inputMenu = new EaseChatInputMenu(getActivity());
		root.addView(titleBar);
		root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(inputMenu);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fragmentArgs = getArguments();
		chatType = fragmentArgs != null ? fragmentArgs.getInt("chatType", 1) : 1;
		toChatUsername = fragmentArgs != null ? fragmentArgs.getString("userId") : null;
		setUpView();
	}

	protected void setUpView() {
		titleBar.setTitle(toChatUsername);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
			@Override
			public void onSendMessage(String content) {
				sendTextMessage(content);
			}

			// Big expressions are never sent here, whereas EaseUI's fragment sends a tapped big
			// expression as a message.
			@Override
			public void onBigExpressionClicked(EaseEmojicon emojicon) {
			}

			// There is no voice recording, so the touch is left unhandled, whereas EaseUI's
			// fragment records and sends a voice message while the button is held.
			@Override
			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				return false;
			}
		});
		onConversationInit();
		if (chatType == 3) {
			onChatRoomViewCreation();
		}
	}

	protected void onConversationInit() {
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		refreshMessages();
	}

	/** There is no chat-room server to join; subclasses listen for room events here. */
	protected void onChatRoomViewCreation() {
	}

	public void setChatFragmentListener(EaseChatFragmentListener listener) {
		chatFragmentListener = listener;
	}

	protected void sendTextMessage(String content) {
		sendMessage(new EMMessage(EMChatManager.getInstance().getCurrentUser(), toChatUsername, content));
	}

	protected void sendMessage(EMMessage message) {
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == 3) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		if (chatFragmentListener != null) {
			chatFragmentListener.onSetMessageAttributes(message);
		}
		EMChatManager.getInstance().sendMessage(message);
		refreshMessages();
	}

	protected void showChatroomToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	private void refreshMessages() {
		messageAdapter.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			messageAdapter.add(message.getText());
		}
	}
}
