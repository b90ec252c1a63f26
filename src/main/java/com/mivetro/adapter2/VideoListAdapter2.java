/*
 * Binds video list cards with a thumbnail, a free badge, the view count, the teacher and a
 * shortened name, filling rows through setData on BaseHolderAdapter. getCount caps how many cards
 * show by screen width, so narrower screens display only the first two items of the list.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.VideoVOListEntity;
import com.mivetro.util.AppUtils;

import java.util.List;

/**
 * <p>
 * 视频列表页面的适配器
 */
public class VideoListAdapter2 extends BaseHolderAdapter<VideoVOListEntity> {
    private List<VideoVOListEntity> items;
    private Activity activity;

    public VideoListAdapter2(List<VideoVOListEntity> items, Activity activity, int layout) {
        super(items, activity, layout);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The display width is in pixels. A width of 1200 or more shows every item, while narrower
        // screens show at most two; for example, 5 items on a 1080-wide screen give 2, and 1 item
        // gives 1.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        if (width >= 1200) {
            return items.size();
        } else {
            if (items.size() >= 2) {
                return 2;
            } else {
                return items.size();
            }
        }
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        VideoVOListEntity item = items.get(position);

        ImageView imageView = (ImageView) holder.findView(R.id.video_detail_ImageView);
        ImageLoader.getInstance().displayImage(items.get(position).getThumbnail(), imageView, AppUtils.imageLoaderVideoOptions(activity));
        ImageView free = (ImageView) holder.findView(R.id.video_free_ImageView);
        // Both branches set visibility, so a recycled card never keeps the previous badge state,
        // and bringToFront keeps the badge drawn above the thumbnail.
        if (item.isFree()) {
            free.setVisibility(View.VISIBLE);
        } else {
            free.setVisibility(View.INVISIBLE);
        }
        free.bringToFront();
        TextView video_watch_number_TextView = (TextView) holder.findView(R.id.video_watch_number_TextView);
        video_watch_number_TextView.setText("观看次数 : " + item.getViewCount());
        TextView video_teacher_TextView = (TextView) holder.findView(R.id.video_teacher_TextView);
        video_teacher_TextView.setText("讲师 : " + item.getTeacher());
        TextView nameView = (TextView) holder.findView(R.id.video_name_TextView);
        String name = items.get(position).getVideoName();

        // A null or empty name clears the text.
        if (AppUtils.notEmpty(name)) {
            // Names longer than 15 characters keep the first 15 and gain "...", so a 20-character
            // name becomes 18 characters; a name of exactly 15 is shown whole.
            if (name.length() > 15) {
                String mString = name.substring(0, 15);
                StringBuffer sb = new StringBuffer();
                sb.append(mString);
                sb.append("...");
                nameView.setText(sb.toString());
            } else {
                nameView.setText(items.get(position).getVideoName());
            }
        } else {
            nameView.setText("");
        }
    }
}
