/*
 * Handles a new-message broadcast that carries msgid and from. It looks up the message, loads the
 * sender's conversation and finds the conversation name, then sets the app's new-message flag
 * through AppUtils.
 */
package com.mivetro.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.mivetro.util.AppUtils;

public class NewMessageBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgId = intent.getStringExtra("msgid");
        String msgFrom = intent.getStringExtra("from");
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        //加载会话
        EMChatManager.getInstance().getConversation(msgFrom);
        String conversationUsername;
        // Group messages are addressed to the group, so getTo gives the group id rather than the
        // sender.
        if(message.getChatType() == EMMessage.ChatType.GroupChat){
            conversationUsername = message.getTo();
        } else {
            conversationUsername = msgFrom;
        }
        if(conversationUsername.equals(conversationUsername)){
            AppUtils.setHasNewMyMessage(context, true);
        }
	}

}
