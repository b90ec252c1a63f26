/*
 * Binds company members to rows through BaseHolderAdapter, filling in each member's nickname and
 * loading the avatar with the shared ImageLoader.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.CompanyAllMember;

import java.util.List;

/**
 * Description        Users Adapter
 */
public class MemberAdapter extends BaseHolderAdapter<CompanyAllMember> {

    private List<CompanyAllMember> members;

    public MemberAdapter(List<CompanyAllMember> members, Context context, int resouse) {
        super(members, context, resouse);
        this.members = members;
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        CompanyAllMember member = members.get(position);

        TextView nicknameView = (TextView) holder.findView(R.id.member_nickname);
        // Each view is filled only when the row layout contains it, so the same adapter works with
        // layouts that leave out the nickname or the avatar.
        if (null != nicknameView) {
            nicknameView.setText(member.getNickname());
        }

        ImageView avatarView = (ImageView) holder.findView(R.id.member_avatar);
        if (null != avatarView) {
            ImageLoader.getInstance().displayImage(member.getAvatarFile(), avatarView);
        }
    }

}
