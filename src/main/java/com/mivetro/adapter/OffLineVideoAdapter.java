/*
 * Fills each offline video row with a fixed placeholder thumbnail, the name, the teacher, the
 * introduction behind a fixed label, the duration, and the downloaded size converted by
 * Utils.bytes2kb.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.VideoHistory;
import com.mivetro.utils.Utils;

import java.util.List;

public class OffLineVideoAdapter extends MyBaseAdapter<VideoHistory> {
    private Context context;
    private List<VideoHistory> list;

    public OffLineVideoAdapter(List<VideoHistory> list, Context context, int resId) {
        super(list, context, resId);
        this.list = list;
        this.context = context;
    }

    @Override
    public void setData(MyViewHolder myViewHolder, int position) {
        ImageView imageView = (ImageView) myViewHolder.findView(R.id.video_detail_ImageView);
        // The thumbnail is always the same default drawable, so no image is loaded per row.
        imageView.setImageResource(R.drawable.teacher_video_default);

        TextView videoNameTextView = (TextView) myViewHolder.findView(R.id.video_name_TextView);
        videoNameTextView.setText(list.get(position).getName());

        TextView videoTeacherTextView = (TextView) myViewHolder.findView(R.id.video_teacher_TextView);
        videoTeacherTextView.setText(list.get(position).getExpertName());

        TextView description_TextView = (TextView) myViewHolder.findView(R.id.video_description_TextView);
        // The label is joined by string concatenation, so a null introduction shows the label
        // followed by "null".
        description_TextView.setText("简介 : " + list.get(position).getIntroduce());

        TextView time_TextView = (TextView) myViewHolder.findView(R.id.video_duration_TextView);
        time_TextView.setText(list.get(position).getDuration());


        TextView total_TextView = (TextView) myViewHolder.findView(R.id.offline_video_total_TextView);
        total_TextView.setText(Utils.bytes2kb(list.get(position).getTotal()));
        // Visibility is set on every bind, so the size shows whatever the layout's default is.
        total_TextView.setVisibility(View.VISIBLE);
    }
}
