/*
 * Shows one image per entry of a caller-owned list of exam entries, loading each entry's URL
 * through Universal Image Loader's shared instance. Rows are recycled with a holder kept in the
 * view tag, so the ImageView lookup happens once per inflated row. The list is held by reference,
 * so its owner must call notifyDataSetChanged after changing it.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivetro.R;
import com.mivetro.model.ExamTabModel;

import java.util.List;

public class ExamAdapter extends BaseAdapter {

    private Activity activity;
    private List<ExamTabModel.DataEntity> items;
    private LayoutInflater inflater;

    public ExamAdapter(List<ExamTabModel.DataEntity> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExamViewHolder examViewHolder = null;
        if (convertView == null) {
            examViewHolder = new ExamViewHolder();
            convertView = inflater.inflate(R.layout.exam_item, null, false);
            examViewHolder.image = (ImageView)convertView.findViewById(R.id.exam_item_ImageView);
            // The else branch casts this tag back, so every row this adapter creates must carry an
            // ExamViewHolder.
            convertView.setTag(examViewHolder);
        }else{
            examViewHolder = (ExamViewHolder)convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused ImageView is pointed at the current
        // position's URL.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getUrl(), examViewHolder.image);
       return convertView;
    }

    class ExamViewHolder{
        ImageView image;
    }
}
