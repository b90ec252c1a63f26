/*
 * Binds video history entries into rows that BaseHolderAdapter builds from itemResId. Each row
 * gets a default thumbnail, the name, the expert name, the introduction, the duration and a
 * formatted size.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.VideoHistory;
import com.mivetro.util.AppUtils;

import java.util.List;

public class VideoHistoryAdapter extends BaseHolderAdapter<VideoHistory> {
    /**
     * The same list passed to BaseHolderAdapter, kept here so setData can read entries by
     * position.
     */
    private List<VideoHistory> videos;
    private Context context;

    public VideoHistoryAdapter(List<VideoHistory> videos, Context context, int itemResId) {
        super(videos, context, itemResId);
        this.videos = videos;
        this.context = context;
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        ImageView head_img = holder.findView(R.id.video_detail_ImageView);
        // The default image is set on every bind; no thumbnail is loaded here.
        head_img.setImageResource(R.drawable.teacher_video_default);

        TextView video_name = holder.findView(R.id.video_name_TextView);
        video_name.setText(videos.get(position).getName());

        TextView expertName = holder.findView(R.id.video_teacher_TextView);
        expertName.setText(videos.get(position).getExpertName());

        TextView video_intro = holder.findView(R.id.video_description_TextView);
        video_intro.setText("简介 : " + videos.get(position).getIntroduce());

        TextView video_time = holder.findView(R.id.video_duration_TextView);
        video_time.setText(videos.get(position).getDuration());

        TextView video_total = holder.findView(R.id.offline_video_total_TextView);
        // The total is formatted through AppUtils.bytes2kb for display, and the view is made
        // visible on every bind.
        video_total.setText(AppUtils.bytes2kb(videos.get(position).getTotal()));
        video_total.setVisibility(View.VISIBLE);
    }
}
