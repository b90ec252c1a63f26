/*
 * Lists feedback entries as rows showing a creation time, an avatar and the content text. Row
 * views are reused through a FeedbackViewHolder kept in each view's tag. Type 0 entries show the
 * avatar of the user from AppUtils.getUserInfo, loaded with Universal Image Loader. Any other type
 * shows the app icon.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.User;
import com.mivetro.model.UserFeedBack.DataEntity;
import com.mivetro.util.AppUtils;
import com.mivetro.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

	private List<DataEntity> feedbacks;
	private Activity activity;
	private LayoutInflater inflater;

	public FeedbackAdapter(Activity activity, List<DataEntity> feedbacks) {
		this.activity = activity;
		this.feedbacks = feedbacks;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DataEntity data = feedbacks.get(position);

		FeedbackViewHolder holder = null;
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if (convertView == null) {
			holder = new FeedbackViewHolder();
			convertView = inflater.inflate(R.layout.user_feed_back_item, null, false);
			holder.timeView = (TextView) convertView.findViewById(R.id.feedback_time_item_TextView);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.feed_back_item_ImageView);
			holder.contentView = (TextView) convertView.findViewById(R.id.feed_back_content_item_TextView);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}
		// The created value is treated as milliseconds since the epoch and formatted in the
		// device's time zone; in UTC, 0 gives 1970-01-01 00:00:00.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String d = sdf.format(new Date(data.getCreated()));
		holder.timeView.setText(d);
		if (data.getType() == 0) {
			// The view's image is cleared first, so a recycled row never shows the previous row's
			// image. Any exception here is ignored and the view stays empty.
			holder.avatarView.setImageDrawable(null);
			try {
				User user = AppUtils.getUserInfo(activity);
				// An avatar is loaded only when its path is non-empty. Otherwise the view stays
				// empty.
				if (AppUtils.notEmpty(user.getAvatarFile()))
					ImageLoader.getInstance().displayImage(user.getAvatarFile(), holder.avatarView);
			} catch (Exception e) {
			}
		} else {
			// Any other type shows the app icon, which also replaces an avatar left on a recycled
			// row.
			holder.avatarView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.appicon108));
		}
		holder.contentView.setText(data.getContent());
		return convertView;
	}

	public class FeedbackViewHolder {
		TextView timeView;
		CircleImageView avatarView;
		TextView contentView;
	}

}
