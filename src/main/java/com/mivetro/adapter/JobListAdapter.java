/*
 * Binds each JobBean's name and description into the two text views of a list row.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.JobBean;

import java.util.List;

public class JobListAdapter extends MyBaseAdapter<JobBean> {
    private List<JobBean> list;

    public JobListAdapter(List<JobBean> list, Context context, int resId) {
        super(list, context, resId);
        this.list = list;
    }

    @Override
    public void setData(MyViewHolder myViewHolder, int position) {
        // The item is read by position from the list given to the constructor.
        JobBean jobBean = list.get(position);
        TextView name_TextView = (TextView) myViewHolder.findView(R.id.job_item_name_TextView);
        TextView description_TextView =  (TextView) myViewHolder.findView(R.id.job_item_description_TextView);
        name_TextView.setText(jobBean.getName());
        description_TextView.setText(jobBean.getDescription());
    }
}
