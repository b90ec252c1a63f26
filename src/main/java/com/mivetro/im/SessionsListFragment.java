/*
 * Shows the conversation list without mentor Q&A chats and opens ChatActivity on tap. A
 * conversation is kept when its ext field is set to anything but ext_mentor. When the field is
 * null, the conversation is kept if its last message has neither a questionId attribute nor
 * is_mentorQA "1".
 */
package com.mivetro.im;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.exceptions.EaseMobException;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionsListFragment extends EaseConversationListFragment {
    
    public SessionsListFragment(){
        setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Groups map to 2 and all others to 1, the two cases that ChatFragment.setUpView
                // titles by group name or by nickname.
                int chatType =conversation.isGroup()? 2 : 1;
                Intent intent = new Intent(getActivity(),ChatActivity.class);
                intent.putExtra("chatType", chatType);
                intent.putExtra("userId", conversation.getUserName());
                startActivity(intent);
            }
        });
        
    }
    
    @Override
    protected void setUpView() {
        super.setUpView();
        // The back button closes the whole hosting activity.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                getActivity().finish();
            }
        });
        titleBar.setTitle("我的消息");
    }

    @Override
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> conversations = super.loadConversationList();
        List<EMConversation> conversationsFiltered = new ArrayList<EMConversation>();
        for(EMConversation conv : conversations){
        	String extField = conv.getExtField();
        	if(extField==null){
        	    EMMessage lastMessage = conv.getLastMessage();
        	    // Conversations with no ext field and no last message are left out.
        	    if(lastMessage != null){
        	        try {
                        String questionId = lastMessage.getStringAttribute("questionId");
                        String isMentorQa = lastMessage.getStringAttribute("is_mentorQA");
        	            if(questionId == null && !"1".equals(isMentorQa) ){
                            //非导师答疑会话
                            conversationsFiltered.add(conv);
                        }
                    } catch (EaseMobException e) {
                        //获取属性失败也应该显示会话
                        AppUtils.logException(e);
                        conversationsFiltered.add(conv);
                    }
        	    }
        	} else{
        	    // Conversations tagged ext_mentor by MentorFragment are hidden; any other tag
        	    // keeps them in the list.
        	    if(!"ext_mentor".equals(extField)){
                    conversationsFiltered.add(conv);
                }
        	}
        }
        return conversationsFiltered;
    }
}
