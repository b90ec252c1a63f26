/*
 * Shows a list of DownLoadModel entries, each row holding a book name and its download state.
 * getView inflates download_book_item only when no recycled row is offered. It keeps the two
 * TextViews in a DownloadBookHolder stored as the row's tag, and later rebinds recycled rows
 * through that tag. The list is held by reference, so the caller must call notifyDataSetChanged
 * after changing it.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.DownLoadModel;

import java.util.List;

public class DownloadBookAdapter extends BaseAdapter {
    private List<DownLoadModel> downloads;
    private Activity activity;
    private LayoutInflater inflater;

    public DownloadBookAdapter(List<DownLoadModel> download, Activity activity) {
        this.downloads = download;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an id names a slot rather than a particular download.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadBookHolder holder;
        if (convertView == null) {
            holder = new DownloadBookHolder();
            convertView = inflater.inflate(R.layout.download_book_item, null, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.down_load_book_name_TextView);
            holder.statusView = (TextView) convertView.findViewById(R.id.down_load_book_status_TextView);

            convertView.setTag(holder);
        } else {
            holder = (DownloadBookHolder) convertView.getTag();
        }

        // Both fields are overwritten on every call, so a recycled row never keeps the previous
        // entry's text.
        holder.nameView.setText(downloads.get(position).getBookName());
        holder.statusView.setText(downloads.get(position).getState());

        return convertView;
    }

    class DownloadBookHolder {
        TextView nameView;
        TextView statusView;
    }
}
