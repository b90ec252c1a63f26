package com.mivetro.im;

import com.easemob.chat.EMMessage;

public class AdviceFragment extends ChatFragment{

    @Override
    protected void setUpView() {
    	super.setUpView();
    	titleBar.setTitle("示例客服");
    	// Set after super.setUpView() so this replaces the default listener set there; every sent message
    	// gets is_feedback "1".
    	setChatFragmentListener(new DefaultChatFragmentListener(getContext()){
    		@Override
    		public void onSetMessageAttributes(EMMessage message) {
    			super.onSetMessageAttributes(message);
    			message.setAttribute("is_feedback", "1");
    		}
    	});
    }
}
