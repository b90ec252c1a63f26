/*
 * Binds video list rows that show either a single video or a package, depending on the entity's
 * type. Each row wires a download button that forwards the entity to a SetDownLoadVideo callback,
 * and a comment area that opens CommentActivity for the video. Rows are filled through the shared
 * MyBaseAdapter holder mechanism.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.CommentActivity;
import com.mivetro.R;
import com.mivetro.model.VideoVOListEntity;
import com.mivetro.utils.Utils;

import java.util.List;

public class VideoListAdapter extends MyBaseAdapter<VideoVOListEntity> {
    private List<VideoVOListEntity> list;
    /**
     * Cast to Activity for the image loader options, so it must be an Activity.
     */
    private Context context;
    /**
     * Registered through setDownLoadView; it must be set before any download icon is tapped,
     * because the click handler calls it directly.
     */
    public SetDownLoadVideo setDownLoadVideo;

    public VideoListAdapter(List<VideoVOListEntity> list, Context context, int resource) {
        super(list, context, resource);
        this.list = list;
        this.context = context;
    }

    @Override
    public void setData(MyViewHolder myViewHolder, int i) {
        // Final so the click listeners can capture this row's entity.
        final VideoVOListEntity videoVOListEntity = list.get(i);

        TextView name_TextView = (TextView) myViewHolder.findView(R.id.video_name_TextView);
        RelativeLayout message_Linear = (RelativeLayout) myViewHolder.findView(R.id.eye_message_Linear);
        final ImageView right_ImageView = (ImageView) myViewHolder.findView(R.id.video_right_ImageView);
        ImageView downloadVideo_ImageView = (ImageView) myViewHolder.findView(R.id.download_video_ImageView);
        TextView duration_TextView = (TextView) myViewHolder.findView(R.id.video_duration_TextView);
        downloadVideo_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownLoadVideo.downLoadVideo(videoVOListEntity);
            }
        });
        // Type 0 shows the video name, download icon, duration and message area and hides the
        // arrow; type 1 shows the package name and arrow and hides download and duration.
        // Visibility is set explicitly in both branches because recycled rows may keep the other
        // type's state; other types change nothing.
        if (videoVOListEntity.getType() == 0) {
            name_TextView.setText(videoVOListEntity.getVideoName());
            downloadVideo_ImageView.setVisibility(View.VISIBLE);
            right_ImageView.setVisibility(View.GONE);
            message_Linear.setVisibility(View.VISIBLE);
            duration_TextView.setVisibility(View.VISIBLE);

        } else if (videoVOListEntity.getType() == 1) {
            duration_TextView.setVisibility(View.GONE);
            name_TextView.setText(videoVOListEntity.getVideoPackageName());
            downloadVideo_ImageView.setVisibility(View.GONE);
            right_ImageView.setVisibility(View.VISIBLE);
            message_Linear.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = (ImageView) myViewHolder.findView(R.id.video_detail_ImageView);
        ImageLoader.getInstance().displayImage(list.get(i).getThumbnail(), imageView, Utils.imageLoaderVideoOptions((Activity) context));
        ImageView free_ImageView = (ImageView) myViewHolder.findView(R.id.video_free_ImageView);
        // Keeps the free badge drawn above the thumbnail that shares its parent.
        free_ImageView.bringToFront();
        if (videoVOListEntity.isFree()) {
            free_ImageView.setVisibility(View.VISIBLE);
        } else {
            free_ImageView.setVisibility(View.INVISIBLE);
        }
        TextView watch_number_TextView = (TextView) myViewHolder.findView(R.id.video_watch_number_TextView);
        // The empty-string prefix turns the numeric count into text for setText.
        watch_number_TextView.setText("" + videoVOListEntity.getViewCount());

        TextView description_TextView = (TextView) myViewHolder.findView(R.id.video_description_TextView);
        description_TextView.setText("简介 : " + videoVOListEntity.getDescription());
        /**
         * 视频评论数目
         */
        TextView comment_TextView = (TextView) myViewHolder.findView(R.id.video_comment_TextView);
        comment_TextView.setText("" + videoVOListEntity.getCommentCount());
        TextView teacher_TextView = (TextView) myViewHolder.findView(R.id.video_teacher_TextView);
        teacher_TextView.setText("讲师 : " + videoVOListEntity.getTeacher());
        int duration = videoVOListEntity.getDuration();
        // Utils.conversion formats the duration value for display; the TextView is hidden for type
        // 1 rows but still filled.
        duration_TextView.setText(Utils.conversion(duration));
        LinearLayout comment_Linear = (LinearLayout) myViewHolder.findView(R.id.video_comment_Linear);
        comment_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentComment = new Intent(context, CommentActivity.class);
                // The video id is passed as commentId with commentType 0.
                intentComment.putExtra("commentId", videoVOListEntity.getVideoId());
                intentComment.putExtra("commentType", 0);
                context.startActivity(intentComment);
            }
        });//end of comment

    }

    /**
     * 下载回调接口
     */
    public interface SetDownLoadVideo {
        /**
         * Called with the row's entity when its download icon is tapped.
         */
        public void downLoadVideo(VideoVOListEntity video);
    }

    public void setDownLoadView(SetDownLoadVideo setDownLoadVideo) {
        this.setDownLoadVideo = setDownLoadVideo;
    }
}
