/*
 * Binds video grid cells showing thumbnail, free badge, view count, lecturer and a shortened name.
 * The number of cells depends on the display width of the Activity, which is also passed to the
 * image loader options.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.VideoVOListEntity;
import com.mivetro.utils.Utils;

import java.util.List;

public class VideoDetailAdapter extends MyBaseAdapter<VideoVOListEntity> {
    private List<VideoVOListEntity> list;
    private Activity activity;

    public VideoDetailAdapter(List<VideoVOListEntity> list, Activity activity, int resource) {
        super(list, activity, resource);
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        WindowManager wm = activity.getWindowManager();
        // Displays at least 1200 pixels wide show every video; narrower ones show at most two.
        // Example: 4 videos at width 720 give 2.
        if (wm.getDefaultDisplay().getWidth() >= 1200) {

            return list.size();
        } else if (list.size() >= 2) {
            return 2;
        } else {

            return list.size();
        }

    }

    @Override
    public void setData(MyViewHolder myViewHolder, int i) {
        VideoVOListEntity videoVOListEntity = list.get(i);
        ImageView imageView = (ImageView) myViewHolder.findView(R.id.video_detail_ImageView);
        ImageLoader.getInstance().displayImage(list.get(i).getThumbnail(), imageView, Utils.imageLoaderVideoOptions(activity));
        ImageView free_ImageView = (ImageView) myViewHolder.findView(R.id.video_free_ImageView);
        if (videoVOListEntity.isFree()) {
            free_ImageView.setVisibility(View.VISIBLE);
        } else {
            free_ImageView.setVisibility(View.INVISIBLE);
        }
        // Keeps the free badge drawn above the thumbnail that shares its parent.
        free_ImageView.bringToFront();
        TextView watch_number_TextView = (TextView) myViewHolder.findView(R.id.video_watch_number_TextView);
        watch_number_TextView.setText("观看次数 : " + videoVOListEntity.getViewCount());
        TextView teacher_TextView = (TextView) myViewHolder.findView(R.id.video_teacher_TextView);
        teacher_TextView.setText("讲师 : " + videoVOListEntity.getTeacher());
        TextView name_TextView = (TextView) myViewHolder.findView(R.id.video_name_TextView);
        String videoName = list.get(i).getVideoName();
        // Names longer than 15 characters are cut to the first 15 and "..." is appended. Example:
        // a 20-character name becomes 18 characters. Empty names leave the TextView unset.
        if (Utils.notEmpty(videoName)) {
            if (videoName.length() > 15) {
                videoName = videoName.substring(0, 15);
                StringBuffer nameBuilder = new StringBuffer();
                nameBuilder.append(videoName);
                nameBuilder.append("...");
                name_TextView.setText(nameBuilder.toString());
            } else {
                name_TextView.setText(list.get(i).getVideoName());
            }
        }
    }
}
