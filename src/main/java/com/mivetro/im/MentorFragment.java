/*
 * Runs a mentor Q&A chat. setUpView reads the question context from the fragment arguments and
 * posts the book and question as the first text message. It then registers the question with the
 * server through RemoteApi.newUserChat and replaces the input listener, so each typed message is
 * also sent to the server as a follow-up. The reply to the first call gives firstMessageId, which
 * the follow-ups quote; msgId tracks the last message passed through sendMessage. The conversation
 * is tagged ext_mentor, which SessionsListFragment uses to hide it.
 */
package com.mivetro.im;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

public class MentorFragment extends ChatFragment{
	/**
	 * Updated on every sendMessage call and sent as the message id in both server requests.
	 */
	private String msgId;
	/**
	 * Filled from the content field of the newUserChat response; it is null until that response
	 * arrives.
	 */
	private String firstMessageId;
	protected String question;
    protected String bookname;
    protected String questionId;
    protected Boolean single;
    protected String categoryId;
    protected int total;
    protected int current; 
    private String mentorId;
    private String userName;
    private Boolean hasMentor;
    
    @Override
	protected void sendMessage(EMMessage message) {
		super.sendMessage(message);
		msgId = message.getMsgId();
	}
    
	@Override
	protected void setUpView() {
		super.setUpView();
		// When fragmentArgs is null, the fields keep null or 0 and the question block below is skipped.
		if (fragmentArgs!=null){
			question=fragmentArgs.getString("question");
			bookname=fragmentArgs.getString("bookname");
			questionId=fragmentArgs.getString("questionId");
			single=fragmentArgs.getBoolean("single");
			categoryId=fragmentArgs.getString("categoryId");
			total=fragmentArgs.getInt("total");
			current=fragmentArgs.getInt("current");
			mentorId=fragmentArgs.getString("MentorId");
			userName=fragmentArgs.getString("userName");
			hasMentor=fragmentArgs.getBoolean("HasMentor");
			// Replaces the listener that ChatFragment.setUpView set, giving
			// MentorChatFragmentListener this question's context.
			setChatFragmentListener(new MentorChatFragmentListener(getActivity(),question,bookname,
					questionId,single,categoryId,total,current));
		}
		
		// Both question and questionId must be non-empty; otherwise the chat opens like a plain
		// chat, with no opening message and no server calls.
		if (AppUtils.notEmpty(question)&&AppUtils.notEmpty(questionId)){
			String temp1="题目 : "+bookname;
			String temp2="您的问题 : "+question;
			// The book line and the question line are joined by two spaces and a blank line into
			// one text message.
			sendTextMessage(temp1+"  \n\n"+temp2);
			
			//第一次向服务器发送新手提问
			NewUserSend();
			//发送消息的时候也要向服务器发送追问信息
			inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

				@Override
				public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
					return false;
				}

				@Override
				public void onSendMessage(String content) {
					// sendTextMessage(content) runs first; the follow-up then sends the text with the current
					// msgId.
					sendTextMessage(content);
					UserSend(content);
				}

				@Override
				public void onBigExpressionClicked(EaseEmojicon emojicon) {
				}
			});
		}
	}
	public void NewUserSend(){
		// Sends the category, question, current msgId, type TEXT, user name and mentor id; the
		// response's content field becomes firstMessageId, and a value of "1" is logged as an
		// error.
		RemoteApi.getInstance().newUserChat(getContext(), categoryId,
				questionId, question,msgId, "TEXT",userName , mentorId, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				firstMessageId=AppUtils.parseJsonString(response, "content");
				if (firstMessageId.equals("1")){
					Log.e("NewUserSend","第一次发送用户问题得到Messageid 发生错误");
				}
				
				return ;
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.processVolleyError(getContext(), error);
			}
		});
	}
	
	public void UserSend(String content){
		// Follow-ups reach the server only when HasMentor was false in the arguments; otherwise
		// the text goes only into the chat.
		if (!hasMentor){
		RemoteApi.getInstance().oldUserChat(getContext(), firstMessageId,content,msgId,"TEXT",new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				String temp=AppUtils.parseJsonString(response, "content");
				// A content of "0" is logged as success and "1" as failure; any other value is
				// ignored.
				if (temp.equals("0")){
					Log.e("oldUserSend","追问发送成功");
				}else if (temp.equals("1")){
					Log.e("oldUserSend","追问发送失败");
				}
				
			}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					AppUtils.processVolleyError(getContext(), error);
				}
			}
		);
		}
		return;
		
	}
	
	@Override
	protected void onConversationInit() {
    	super.onConversationInit();
    	// The ext_mentor tag makes SessionsListFragment leave this conversation out of its list.
    	conversation.setExtField("ext_mentor");
	}
	
    
}
