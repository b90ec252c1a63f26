/*
 * Extends the EaseUI chat screen. setUpView titles the chat by type: a user's nickname, or for
 * groups a name fetched on a background executor. For groups it also makes the title bar's right
 * button open MembersActivity. Chat-room events become toasts, or close the activity when this
 * room is destroyed or the current user is kicked. The group fetch finishes after setUpView has
 * returned, so the group name replaces the id title set at the end of that method.
 */
package com.mivetro.im;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;
import com.mivetro.PageRefreshable;
import com.mivetro.util.AppUtils;

/**
 * Sets the title by chat type, and after onChatRoomViewCreation() listens for chat-room events until onDestroy removes
 * the listener.
 */
public class ChatFragment extends EaseChatFragment{
	
	/**
	 * Kept in a field so that onDestroy can unregister the same instance that was registered.
	 */
	protected EMChatRoomChangeListener chatRoomListener;
	@Override
	protected void setUpView() {
		super.setUpView();
		String title = toChatUsername;
        // Case 1 takes the title from the user info's nick; case 2 keeps toChatUsername until the group loads
        // from the server.
        switch (chatType) {
		case 1:
			EaseUser user = EaseUserUtils.getUserInfo(title);
			if(user != null){
				title = user.getNick();
			}
			break;
		case 2:
			AsyncTask<String, String, EMGroup> task = new AsyncTask<String, String, EMGroup>(){
				@Override
				protected EMGroup doInBackground(String... params) {
					EMGroup group = null;
					try {
						// Runs off the main thread and stores the fetched group locally, which
						// MembersFragment later reads through getGroup.
						group = EMGroupManager.getInstance().getGroupFromServer(toChatUsername);
						if(group!=null){
							EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
						}
					} catch (EaseMobException e) {
						AppUtils.logException(e);
						// A failed fetch yields null, which setGroupTitle ignores, so the title
						// stays as the group id.
						group = null;
					}
					return group;
				}
	
				@Override
				protected void onPostExecute(EMGroup result) {
					setGroupTitle(result);
				}
				
				protected void setGroupTitle(EMGroup group) {
					if(group != null){
						titleBar.setTitle(group.getGroupName());
					}
				}
			};
			// onPostExecute runs on the main thread only after this method has returned, so the
			// group name overwrites the id title set below.
			task.executeOnExecutor(PageRefreshable.TASK_EXECUTOR,toChatUsername);
			// Only group chats get this title-bar action; it passes the chat id as groupId, the
			// extra that MembersFragment reads.
			titleBar.setRightLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), MembersActivity.class);
					intent.putExtra("groupId", toChatUsername);
					startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
        titleBar.setTitle(title);
        // Subclasses set their own listener after calling super.setUpView(), which replaces this one.
        setChatFragmentListener(new DefaultChatFragmentListener(getContext()));
	}
	
	@Override
	protected void onChatRoomViewCreation() {
		chatRoomListener = new EMChatRoomChangeListener() {

			@Override
			public void onChatRoomDestroyed(String roomId, String roomName) {
				// Only the destruction of this fragment's own room shows the toast and closes the
				// screen.
				if(roomId.equals(toChatUsername)){
					showChatroomToast(roomName+" 被解散了");
                    getActivity().finish();
				}
			}

			@Override
			public void onMemberJoined(String roomId, String participant) {
				EaseUser user = EaseUserUtils.getUserInfo(participant);
				// Join, exit and kick toasts appear only for participants whose user info has a
				// non-empty nick.
				if(user != null && AppUtils.notEmpty(user.getNick())){
					showChatroomToast(user.getNick()+" 加入了聊天室");
				}
			}

			@Override
			public void onMemberExited(String roomId, String roomName,
					String participant) {
				EaseUser user = EaseUserUtils.getUserInfo(participant);
				if(user != null && AppUtils.notEmpty(user.getNick())){
					showChatroomToast(user.getNick()+" 离开了聊天室");
				}
			}

			@Override
			public void onMemberKicked(String roomId, String roomName,
					String participant) {
				if(roomId.equals(toChatUsername)){
				    // If the kicked participant is the logged-in user, the room is left and the
				    // screen closed; otherwise a toast names the kicked member.
				    if(EMChatManager.getInstance().getCurrentUser().equals(participant)){
				        EMChatManager.getInstance().leaveChatRoom(toChatUsername);
				        getActivity().finish();
				    } else {
	                    EaseUser user = EaseUserUtils.getUserInfo(participant);
	                    if(user != null && AppUtils.notEmpty(user.getNick())){
	                        showChatroomToast(user.getNick()+" 被踢出了聊天室");
	                    }
				    }
				}
			}
			
		};
		// Registered with the global chat manager, so it has to be removed in onDestroy or it
		// would keep calling into a finished fragment.
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomListener);
	}
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		// Null when onChatRoomViewCreation() never ran, so there is nothing to unregister.
		if(chatRoomListener != null){
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomListener);
		}
	}
}
