/*
 * Binds video list entries into rows that BaseHolderAdapter builds, covering two kinds of entry.
 * Type 0 is a single video showing its name, duration, view-count area and a download button,
 * while type 1 is a package showing the package name and videoRightImageView instead. Every row
 * also loads a thumbnail and shows a free badge, watch and comment counts, description and
 * teacher. Tapping download calls the DownLoadListener set through setDownLoadView, and tapping
 * the comment area opens CommentActivity for the video.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.CommentActivity;
import com.mivetro.R;
import com.mivetro.model.VideoVOListEntity;
import com.mivetro.util.AppUtils;

import java.util.List;

public class VideoAdapter extends BaseHolderAdapter<VideoVOListEntity> {

    private List<VideoVOListEntity> videos;
    /**
     * Must be an Activity, because setData casts it for the image-loading options.
     */
    private Context context;
    public VideoAdapter(List<VideoVOListEntity> items, Context context,
            int viewResID) {
        super(items, context, viewResID);
        this.videos = items;
        this.context = context;
    }
    @Override
    public void setData(ViewHolder vh, int position) {
        final VideoVOListEntity video = videos.get(position);
        TextView videoNameTextView = (TextView)vh.findView(R.id.video_name_TextView);
        RelativeLayout eyeMessageLayout = (RelativeLayout)vh.findView(R.id.eye_message_Linear);
        ImageView videoRightImageView = (ImageView)vh.findView(R.id.video_right_ImageView);
        ImageView downloadImageView = (ImageView)vh.findView(R.id.download_video_ImageView);
        final TextView videoDurationTextView = (TextView)vh.findView(R.id.video_duration_TextView);
        // A fresh listener per bind captures this position's video, so a recycled row downloads
        // the entry it now shows; downLoadListener is read at tap time, not at bind time.
        downloadImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downLoadListener.downLoadVideo(video);
            }
        });
        // Type values other than 0 and 1 change no visibility or name, so a recycled row keeps
        // whatever the previous entry set.
        if(video.getType()==0){
            videoNameTextView.setText(video.getVideoName());
            downloadImageView.setVisibility(View.VISIBLE);
            videoRightImageView.setVisibility(View.GONE);
            eyeMessageLayout.setVisibility(View.VISIBLE);
            videoDurationTextView.setVisibility(View.VISIBLE);
        }else if(video.getType()==1){
            videoDurationTextView.setVisibility(View.GONE);
            videoNameTextView.setText(video.getVideoPackageName());
            downloadImageView.setVisibility(View.GONE);
            videoRightImageView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the view-count area's space in the layout.
            eyeMessageLayout.setVisibility(View.INVISIBLE);
        }
        ImageView videoDetailImageView = (ImageView)vh.findView(R.id.video_detail_ImageView);
        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videos.get(position).getThumbnail(), 
                videoDetailImageView,AppUtils.imageLoaderVideoOptions((Activity) context));
        ImageView videoFreeImageView = (ImageView)vh.findView(R.id.video_free_ImageView);
        // Raised above its siblings in the same parent so the badge draws on top of the thumbnail.
        videoFreeImageView.bringToFront();
        if(video.isFree()){
            videoFreeImageView.setVisibility(View.VISIBLE);
        }else {
            videoFreeImageView.setVisibility(View.INVISIBLE);
        }
        TextView watchNumberTextView = (TextView)vh.findView(R.id.video_watch_number_TextView);
        // Concatenating with an empty string turns the number into text; passing an int straight
        // to setText would be read as a string resource id.
        watchNumberTextView.setText(video.getViewCount()+"");
        TextView videoDescriptionTextView = (TextView)vh.findView(R.id.video_description_TextView);
        videoDescriptionTextView.setText("简介 : "+video.getDescription());
        TextView commentNumberTextView = (TextView)vh.findView(R.id.video_comment_TextView);
        commentNumberTextView.setText(""+video.getCommentCount());
        TextView videoTeacherTextView = (TextView)vh.findView(R.id.video_teacher_TextView);
        videoTeacherTextView.setText("讲师 : "+video.getTeacher());
        // Set for both types; for packages the view is hidden anyway.
        videoDurationTextView.setText(AppUtils.conversion(video.getDuration()));
        LinearLayout commentLinear = (LinearLayout)vh.findView(R.id.video_comment_Linear);
        commentLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("commentId", video.getVideoId());
                intent.putExtra("commentType", 0);
                // Started from the adapter's context, which is an Activity, so no new-task flag is
                // needed.
                context.startActivity(intent);
            }
        });
    }
    
    public interface DownLoadListener{
        public void downLoadVideo(VideoVOListEntity videoVOListEntity);
    }
    
    /**
     * Null until setDownLoadView is called; a download tap before that throws
     * NullPointerException.
     */
    public DownLoadListener downLoadListener;
    
    public void setDownLoadView(DownLoadListener downLoadListener){
        this.downLoadListener = downLoadListener;
    }

}
