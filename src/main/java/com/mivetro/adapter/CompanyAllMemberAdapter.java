/*
 * Fills each company member row with the member's nickname and avatar image.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.CompanyAllMember;

import java.util.List;

public class CompanyAllMemberAdapter extends MyBaseAdapter<CompanyAllMember> {
	private List<CompanyAllMember> list;

	public CompanyAllMemberAdapter(List<CompanyAllMember> list, Context context, int resId) {
		super(list, context, resId);
		this.list = list;
	}

	@Override
	public void setData(MyViewHolder holder, int position) {
		CompanyAllMember myItem = list.get(position);
		TextView nickname = (TextView) holder.findView(R.id.member_nickname);
		// Each view is null-checked, so a row layout may leave out the nickname view or the avatar
		// view.
		if (nickname != null) {
			nickname.setText(myItem.getNickname());
		}
		ImageView avatar_File = (ImageView) holder.findView(R.id.member_avatar);
		if (avatar_File != null) {
			// ImageLoader loads the avatar named by getAvatarFile and sets it on the view when it
			// is ready.
			ImageLoader.getInstance().displayImage(myItem.getAvatarFile(), avatar_File);
		}
	}
}
