/*
 * Binds job entries to rows through BaseHolderAdapter, writing each job's name and description
 * into the row's two text views. It keeps its own reference to the list handed to the superclass
 * and indexes that list by the position setData receives.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.JobBean;

import java.util.List;

/**
 * Description        职位列表适配器
 */
public class JobAdapter extends BaseHolderAdapter<JobBean> {

    private List<JobBean> jobs;

    public JobAdapter(List<JobBean> checkedJobs, Context context, int resouse) {
        super(checkedJobs, context, resouse);
        this.jobs = checkedJobs;
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        JobBean job = jobs.get(position);

        TextView nameView = (TextView) holder.findView(R.id.job_item_name_TextView);
        TextView descView = (TextView) holder.findView(R.id.job_item_description_TextView);
        nameView.setText(job.getName());
        descView.setText(job.getDescription());
    }

}
