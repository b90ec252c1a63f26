/*
 * Shows each VideoHistory's name, a progress bar, a status and its sizes as text. The status reads
 * "下载中" (downloading) when downloadMap holds a Cancelable for the video's id that isn't cancelled.
 * It reads "暂停" (paused) when that Cancelable is cancelled or when there is no entry.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivetro.Constants;
import com.mivetro.R;
import com.mivetro.model.VideoHistory;
import com.mivetro.utils.Utils;

import java.util.List;

import org.xutils.common.Callback;

public class DownloadVideoAdapter extends MyBaseAdapter<VideoHistory>  implements Constants {

    private List<VideoHistory> list;

    public DownloadVideoAdapter(List<VideoHistory> list, Context context, int layoutId) {
        super(list, context, layoutId);
        this.list = list;
    }

    @Override
    public void setData(MyViewHolder holder, int position) {
        VideoHistory videoHistory = list.get(position);
        TextView videoName_TextView = (TextView) holder.findView(R.id.download_video_item_TextView);
        videoName_TextView.setText(videoHistory.getName());
        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.download_video_ProgressBar);
        // Max is the total and progress the current count, both as int; for example, 512 of 2048
        // fills a quarter of the bar.
        progressBar.setMax((int)videoHistory.getTotal());
        progressBar.setProgress((int) videoHistory.getCurrent());
        TextView status_TextView = (TextView) holder.findView(R.id.download_video_status_TextView);
        if(downloadMap.containsKey(videoHistory.getId())){
            Callback.Cancelable c = downloadMap.get(videoHistory.getId());
            if(c.isCancelled()){
                status_TextView.setText("暂停");
            }else{
                status_TextView.setText("下载中");
            }
        }else{
            status_TextView.setText("暂停");
        }
        TextView duration_TextView = (TextView) holder.findView(R.id.video_duration_TextView);
        // Both sizes go through Utils.bytes2kb and are shown as "current / total".
        duration_TextView.setText(Utils.bytes2kb(videoHistory.getCurrent()) + " / "+Utils.bytes2kb(videoHistory.getTotal()));
    }
}
