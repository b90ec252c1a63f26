package com.mivetro.im;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;

/**
 * The chat listener of plain conversations: messages are sent without extra attributes.
 * Subclasses add theirs after calling super. The context is not needed for that.
 */
public class DefaultChatFragmentListener implements EaseChatFragment.EaseChatFragmentListener {

	public DefaultChatFragmentListener(Context context) {
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
	}
}
