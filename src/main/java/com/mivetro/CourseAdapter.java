package com.mivetro;

import android.content.Context;
import android.widget.TextView;

import com.mivetro.adapter.MyBaseAdapter;
import com.mivetro.adapter.MyViewHolder;
import com.mivetro.model.Course;

import java.util.List;

/**
 * Course names; the row id is the position, which CourseFragment uses as the index into its list.
 */
public class CourseAdapter extends MyBaseAdapter<Course> {
    private List<Course> list;

    public CourseAdapter(List<Course> list, Context context, int resId) {
        super(list, context, resId);
        this.list = list;
    }

    @Override
    public void setData(MyViewHolder holder, int position) {
        ((TextView) holder.findView(R.id.title)).setText(list.get(position).getName());
    }
}
