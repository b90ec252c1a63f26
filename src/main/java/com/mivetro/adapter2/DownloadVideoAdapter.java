/*
 * Binds each VideoHistory row with its name, a progress bar, a paused or downloading label and a
 * current/total size text. The label is read from the shared static Constants.downloadMap, so it
 * reflects the download state only as of the moment the row is bound.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivetro.AppConstants;
import com.mivetro.Constants;
import com.mivetro.R;
import com.mivetro.model.VideoHistory;
import com.mivetro.util.AppUtils;

import java.util.List;

public class DownloadVideoAdapter extends BaseHolderAdapter<VideoHistory> implements AppConstants {
    private List<VideoHistory> histories;

    public DownloadVideoAdapter(List<VideoHistory> histories, Context context, int layout) {
        super(histories, context, layout);
        this.histories = histories;
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        VideoHistory history = histories.get(position);

        TextView videoName = (TextView) holder.findView(R.id.download_video_item_TextView);
        videoName.setText(history.getName());

        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.download_video_ProgressBar);

        // Total becomes the bar's maximum and current its progress; for example, 2,000,000 of
        // 8,000,000 bytes fills a quarter. The (int) casts keep only the low 32 bits of each long.
        progressBar.setMax((int) history.getTotal());
        progressBar.setProgress((int) history.getCurrent());

        TextView status = (TextView) holder.findView(R.id.download_video_status_TextView);
        // Constants.downloadMap is keyed by video id. The row reads 下载中 only when a callback exists and is
        // not cancelled. A missing or cancelled callback reads 暂停.
        if (Constants.downloadMap.containsKey(history.getId())) {
            if (Constants.downloadMap.get(history.getId()).isCancelled()) {
                status.setText("暂停");
            } else {
                status.setText("下载中");
            }
        } else {
            status.setText("暂停");
        }

        TextView sizeView = (TextView) holder.findView(R.id.video_duration_TextView);
        // Both byte counts go through AppUtils.bytes2kb and are joined as "current / total",
        // matching the bar above.
        sizeView.setText(AppUtils.bytes2kb(history.getCurrent()) + " / " + AppUtils.bytes2kb(history.getTotal()));
    }
}
