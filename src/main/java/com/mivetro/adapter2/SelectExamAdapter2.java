/*
 * Lists exam entries with a title and a type icon, reusing the download_item layout and its view
 * ids. getView inflates that layout only when no recycled view is given. It keeps the icon and
 * title in an ExamHolder tag and rebinds both on each call.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.SelectExamModel;

import java.util.List;

public class SelectExamAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private List<SelectExamModel.DataEntity> items;

    public SelectExamAdapter2(Activity activity, List<SelectExamModel.DataEntity> items) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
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
        // The position stands in as the id, so it names a slot rather than a particular exam.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_item, null);
            holder = new ExamHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.download_item_ImageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.download_item_TextView);
            convertView.setTag(holder);
        } else {
            holder = (ExamHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getText());
        // Type 0 shows the book icon and any other type shows the atlas icon; both branches set an
        // image, so a recycled row never keeps the old one.
        if (items.get(position).getType() == 0) {
            holder.iconView.setImageResource(R.drawable.book);
        } else {
            holder.iconView.setImageResource(R.drawable.atlas);
        }
        return convertView;
    }

    class ExamHolder {
        TextView titleView;
        ImageView iconView;
    }
}
