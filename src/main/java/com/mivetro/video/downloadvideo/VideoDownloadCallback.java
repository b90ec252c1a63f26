/*
 * Progress callback for one xUtils file download started by VideoService, tied to a single video
 * id. Progress events store total and current bytes through DBHelper and broadcast
 * downloadVideoAction with the id so the download list refreshes. Success and error both remove
 * the id from Constants.downloadMap, where VideoService put the request's Cancelable.
 * Cancellation, waiting and finish are only logged, so after a cancel the map entry stays and the
 * list can resume it.
 */
package com.mivetro.video.downloadvideo;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mivetro.Constants;
import com.mivetro.db.DBHelper;
import com.mivetro.model.VideoHistory;
import com.mivetro.utils.Utils;

import java.io.File;

import org.xutils.common.Callback;

public class VideoDownloadCallback implements Callback.ProgressCallback<File> ,Constants {

    private  Context  context;
    private  String   videoId4;

    public  VideoDownloadCallback(Context context ,String videoId4){
        this.context  =  context;
        this.videoId4  =  videoId4;
    }




    @Override
    public void onCancelled(Callback.CancelledException cex) {

        Utils.logEMessage(cex + "");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Utils.logException(ex);
        // Dropped before the broadcast, so the refreshed list sees no request for this video and a
        // click starts a new download.
        Constants.downloadMap.remove(videoId4);
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("downloadVideoAction");
            intent.putExtra("videoId", videoId4);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onFinished() {
        Utils.logEMessage("finish");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {


        //  更新总大小
        DBHelper.getInstance().updateVideoTotal(videoId4, total);
        //  更新当前下载进度
        DBHelper.getInstance().updateVideo(videoId4,current);

        // Sent on every progress tick; each one makes the fragment's receiver reload all videos
        // from the database.
        Intent intent = new Intent();
        intent.setAction("downloadVideoAction");
        intent.putExtra("videoId",videoId4);
        context.sendBroadcast(intent);

        Utils.logEMessage(total + "---------" + current + "---" + isDownloading);
    }

    @Override
    public void onStarted() {
        Toast.makeText(context, "已开始下载，下载完成后请在我的-->视频中查看", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWaiting() {
        Utils.logEMessage("Waiting");
    }

    @Override
    public void onSuccess(File result) {

        Constants.downloadMap.remove(videoId4);

        VideoHistory vdeo = DBHelper.getInstance().getVideo(videoId4);
        if(vdeo != null){
            String name = vdeo.getName();
            if(Utils.notEmpty(name) && context != null){
                Toast.makeText(context, name + " 已经下载完成", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
