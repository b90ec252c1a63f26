/*
 * Fills a comment row with the time, the sender's avatar and one text block built from spans. The
 * block is the sender's nickname, optionally " 对 " and the receiver's nickname, then " 说: ", and
 * the comment body on a new line. Each nickname is a clickable span in the app colour. Clicking it
 * opens ProfileActivity for that username when Utils.tokenExists is true, and LoginActivity
 * otherwise.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.LoginActivity;
import com.mivetro.ProfileActivity;
import com.mivetro.R;
import com.mivetro.model.CourseComment;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.CircleImageView;

import java.util.List;

public class CourseCommentAdapter extends MyBaseAdapter<CourseComment> {

    /**
     * The same list passed to the superclass; setData reads items from it by position.
     */
    private List<CourseComment> list;
    private Context context;

    public CourseCommentAdapter(List<CourseComment> list, Context context, int layoutId) {
        super(list, context, layoutId);
        this.list = list;
        this.context = context;
    }

    @Override
    public void setData(MyViewHolder holder, int position) {
        final CourseComment courseComment = list.get(position);
        TextView time_TextView = (TextView) holder.findView(R.id.comment_time_TextView);
        time_TextView.setText(KitUtils.getTimestampString(courseComment.getCreated()));
        CircleImageView avater_ImageView = (CircleImageView) holder.findView(R.id.comment_item_ImageView);
        ImageLoader.getInstance().displayImage(courseComment.getFromUserAvatar(), avater_ImageView);
        TextView fromName_TextView = (TextView) holder.findView(R.id.course_comment_fromusername_TextView);
        // Cleared first because everything below only appends; without this a recycled row would
        // keep the previous comment's text.
        fromName_TextView.setText("");
        // With an empty sender nickname no clickable span is added, and the text starts with the
        // reply part or " 说: ".
        if(Utils.notEmpty(courseComment.getFromUserNickname())){
            SpannableString fromNickName = new SpannableString(courseComment.getFromUserNickname());
            fromNickName.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.appcolor));
                }

                @Override
                public void onClick(View widget) {
                    // The profile is opened by username, not by the nickname shown.
                    if(Utils.tokenExists(context)){
                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra("userName",courseComment.getFromUsername());
                        context.startActivity(intent);
                    }else{
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            },0,courseComment.getFromUserNickname().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Also lays a foreground colour span over the same range as the clickable span.
            ForegroundColorSpan fromSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.appcolor));
            fromNickName.setSpan(fromSpan,0,courseComment.getFromUserNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A highlight colour of 0 is transparent, so tapping a nickname shows no highlight
            // box.
            fromName_TextView.setHighlightColor(0);
            fromName_TextView.append(fromNickName);
        }
        // The reply part is added only when the target username and nickname are non-empty.
        // Otherwise the text reads "from 说:".
        if(Utils.notEmpty(courseComment.getToUsername()) && Utils.notEmpty(courseComment.getToUserNickname())){
            SpannableString toNickName = new SpannableString(courseComment.getToUserNickname());
            toNickName.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(CourseCommentAdapter.this.context.getResources().getColor(R.color.appcolor));
                }

                @Override
                public void onClick(View widget) {
                    if(Utils.tokenExists(context)){
                        Intent intent = new Intent(CourseCommentAdapter.this.context, ProfileActivity.class);
                        intent.putExtra("userName",courseComment.getToUsername());
                        CourseCommentAdapter.this.context.startActivity(intent);
                    }else{
                        CourseCommentAdapter.this.context.startActivity(new Intent(CourseCommentAdapter.this.context, LoginActivity.class));
                    }
                }
            },0,courseComment.getToUserNickname().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan toSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.appcolor));
            toNickName.setSpan(toSpan,0,courseComment.getToUserNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: sender "A", receiver "B" and content "hi" give "A 对 B 说: " followed by CRLF
            // and "  hi".
            fromName_TextView.append(" 对 ");
            fromName_TextView.append(toNickName);
            fromName_TextView.append(" 说: ");
        }else{
            fromName_TextView.append(" 说: ");
        }
        fromName_TextView.append("\r\n  " + courseComment.getContent());
        // LinkMovementMethod makes the ClickableSpans react to taps; without it the nicknames are
        // only coloured.
        fromName_TextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
