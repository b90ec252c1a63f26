/*
 * Lists the members of the group named by the activity's groupId extra, read from the locally
 * stored group, and shows their count in the action bar's right text. Each row shows the member's
 * nickname and avatar from user info, or the raw member name and no avatar when there is no user
 * info. Tapping a row opens ProfileActivity for that member. The count is set only if
 * onNavBarReady has already found memberCountView when initViews runs.
 */
package com.mivetro.im;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.ProfileActivity;
import com.mivetro.R;
import com.mivetro.YTYMListFragment;

import java.util.ArrayList;
import java.util.List;

public class MembersFragment extends YTYMListFragment{
	
	private TextView memberCountView;

	@Override
	protected String getTitle() {
		return "成员列表";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.actionbar_btn_text;
	}
	
	@Override
	protected void onNavBarReady(){
		memberCountView = (TextView) getViewById(R.id.action_bar_right);
	}
	
	@Override
	protected void initViews(){
		listView = (ListView) getViewById(R.id.activity_ytym_list);
		emptyTextView = (TextView) getViewById(R.id.itemfragment_textview);
		if(emptyTextView != null){
			emptyTextView.setVisibility(View.GONE);
		}
		// Rows come from createView, so the text view id passed here is not used to bind the
		// rows.
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_member, R.id.member_nickname,new ArrayList<String>()){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return createView(position,convertView,parent,R.layout.row_member);
			}};
		if(listView != null){
			// Without a groupId the list gets no adapter or click listener, but onListReady still
			// runs.
			String groupId = getActivityIntent().getStringExtra("groupId");;
			if(groupId != null){
				EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
				// Reads only the locally stored group; when it is absent, the adapter is attached
				// empty and the count is left unset.
				if(group != null){
		            List<String> memberList = group.getMembers();
		            if(memberList!=null){
		            	adapter.addAll(memberList);
		            	if(memberCountView != null){
		            		// The empty-string prefix turns the int size into text; passing the
		            		// int directly would make setText treat it as a string resource id.
		            		memberCountView.setText(""+memberList.size());
		            	}
		            }
				}
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The item at the tapped position is cast to the member-name string and
						// passed on as userName.
						String userName = (String) getItem(position);
						Intent intent = new Intent(getContext(), ProfileActivity.class);
				    	intent.putExtra("userName", userName);
						startActivity(intent);
					}});
			}
		}
		onListReady();
	}

	@Override
	protected View createView(int pos, View convertView, ViewGroup parent,
			int layoutId) {
		// A row is inflated only when there is no recycled view; the text and image are set again
		// on every call, so a reused row does not keep the previous member.
		if (convertView==null){
			
				convertView = getActivity().getLayoutInflater().inflate(layoutId, null, false);
		}
		EaseUser user = EaseUserUtils.getUserInfo((String) getItem(pos));
		TextView nicknameView =(TextView) convertView.findViewById(R.id.member_nickname);
		if(nicknameView != null){
			nicknameView.setText(user != null ? user.getNick() : (String) getItem(pos));
		}
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.member_avatar);
		if(avatarView != null){
			ImageLoader.getInstance().displayImage(user != null ? user.getAvatar() : null, avatarView);
		}
		return convertView;
	}
}
