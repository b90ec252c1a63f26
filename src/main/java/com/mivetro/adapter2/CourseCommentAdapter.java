/*
 * Binds each CourseComment to a list row: the comment time, the sender avatar loaded through
 * Universal Image Loader, and a single TextView holding the sender nickname, an optional recipient
 * nickname, a separator and then the content on its own line. Each nickname is a clickable span.
 * Tapping it opens ProfileActivity with the matching username when a login token exists, or
 * LoginActivity otherwise. setData takes its comment by position from the same list that is handed
 * to BaseHolderAdapter.
 */
package com.mivetro.adapter2;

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

import com.mivetro.LoginActivity;
import com.mivetro.ProfileActivity;
import com.mivetro.R;
import com.mivetro.model.CourseComment;
import com.mivetro.util.AppUtils;
import com.mivetro.util.CommonUtils;
import com.mivetro.widget.CircleImageView;

import java.util.List;

public class CourseCommentAdapter extends BaseHolderAdapter<CourseComment> {

    /**
     * The same list passed to the superclass. setData indexes into it by position, so the position
     * has to be within its size.
     */
    private List<CourseComment> comments;
    /**
     * Kept for the click handlers and the colour lookups in the spans, which run after setData has
     * returned.
     */
    private Context context6;

    public CourseCommentAdapter(List<CourseComment> comments, Context context, int resourceId) {
        super(comments, context, resourceId);
        this.comments = comments;
        this.context6 = context;
    }

    @Override
    public void setData(ViewHolder helper, int position) {

        // Final so that the anonymous ClickableSpan instances can still read this comment when
        // they are tapped later.
        final CourseComment comment = comments.get(position);

        TextView commentCreatedTextView = (TextView) helper.findView(R.id.comment_time_TextView);

        commentCreatedTextView.setText(CommonUtils.getTimestampString(comment.getCreated()));

        CircleImageView userImageView = (CircleImageView) helper.findView(R.id.comment_item_ImageView);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(comment.getFromUserAvatar(),
                userImageView);


        TextView fromUserCommentTextView = (TextView) helper.findView(R.id.course_comment_fromusername_TextView);
        // Cleared first because everything after this is added with append; without it, text
        // already in the view from an earlier bind would stay in front.
        fromUserCommentTextView.setText("");

        // With no sender nickname, the line starts straight with the separator and then the
        // content.
        if (AppUtils.notEmpty(comment.getFromUserNickname())) {

            final SpannableString sp = new SpannableString(comment.getFromUserNickname());

            // The token check decides the target: a logged-in user sees the sender's profile,
            // anyone else is sent to login.
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View v) {

                    if (AppUtils.tokenExists(context6)) {
                        Intent profileIntent = new Intent(context6, ProfileActivity.class);
                        profileIntent.putExtra("userName", comment.getFromUsername());
                        context6.startActivity(profileIntent);
                    } else {
                        context6.startActivity(new Intent(context6, LoginActivity.class));
                    }


                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super keeps ClickableSpan's default underline; the colour is then replaced
                    // so the link uses the app colour instead of the theme link colour.
                    super.updateDrawState(ds);
                    ds.setColor(context6.getResources().getColor(R.color.appcolor));
                }
            };

            // The span covers the whole nickname; a 5-character nickname gets the range 0 to 5.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            sp.setSpan(clickableSpan, 0, comment.getFromUserNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context6.getResources().getColor(R.color.appcolor));

            sp.setSpan(foregroundColorSpan, 0, comment.getFromUserNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A fully transparent highlight stops a tapped span from flashing a background colour.
            fromUserCommentTextView.setHighlightColor(0x00000000);

            fromUserCommentTextView.append(sp);

        }


        // The recipient part is added only when both the username (sent as the profile extra) and
        // the nickname (the shown text) are present; otherwise only the separator follows the
        // sender.
        if (AppUtils.notEmpty(comment.getToUsername()) && AppUtils.notEmpty(comment.getToUserNickname())) {

            final SpannableString sp = new SpannableString(comment.getToUserNickname());

            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View v) {


                    if (AppUtils.tokenExists(context6)) {
                        Intent profileIntent = new Intent(context6, ProfileActivity.class);
                        profileIntent.putExtra("userName", comment.getToUsername());
                        context6.startActivity(profileIntent);
                    } else {
                        context6.startActivity(new Intent(context6, LoginActivity.class));
                    }


                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context6.getResources().getColor(R.color.appcolor));
                }
            };

            sp.setSpan(clickableSpan, 0, comment.getToUserNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context6.getResources().getColor(R.color.appcolor));

            sp.setSpan(foregroundColorSpan, 0, comment.getToUserNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The recipient nickname sits between two literal separators, so the line reads
            // sender, separator, recipient, separator.
            fromUserCommentTextView.append(" 对 ");
            fromUserCommentTextView.append(sp);
            fromUserCommentTextView.append(" 说: ");
        } else {
            fromUserCommentTextView.append(" 说: ");
        }

        // Content starts on a new line after CRLF and a two-space indent.
        fromUserCommentTextView.append("\r\n  " + comment.getContent());

        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, so
        // neither nickname would respond to taps.
        fromUserCommentTextView.setMovementMethod(LinkMovementMethod.getInstance());


    }
}
