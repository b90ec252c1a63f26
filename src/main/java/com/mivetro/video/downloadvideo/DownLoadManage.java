/*
 * Receives xUtils progress events for one video download, named by the videoId given at
 * construction, and keeps the shared Constants.downloadMap and the database in step with it. Each
 * onLoading writes total and current bytes through DBHelper, then broadcasts downloadVideoAction
 * so registered receivers can reload. onSuccess and onError both drop the video's entry from
 * downloadMap, so later lookups find no Cancelable for it. Success shows a toast with the stored
 * video name, and error broadcasts the same action.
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

public class DownLoadManage implements Callback.ProgressCallback<File>, Constants {

    private Context context;
    private String videoId;


    public DownLoadManage(Context context , String videoId){
        this.context = context;
        this.videoId = videoId;
    }


    @Override
    public void onSuccess(File result) {
        // Removed first, so a later click on this video in the download list finds no entry and
        // takes the start-download branch.
        downloadMap.remove(videoId);
        VideoHistory vdeo = DBHelper.getInstance().getVideo(videoId);
        // The toast is skipped when no row exists for the id, when its name is empty, or when no
        // context was supplied.
        if(vdeo != null){
            String name = vdeo.getName();
            if(Utils.notEmpty(name) && context != null){
                Toast.makeText(context, name + " 已经下载完成", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        Utils.logException(ex);
        downloadMap.remove(videoId);
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("downloadVideoAction");
            intent.putExtra("videoId", videoId);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

        Utils.logEMessage(cex + "");
    }

    @Override
    public void onFinished() {
        Utils.logEMessage("finish");
    }

    @Override
    public void onWaiting() {
        Utils.logEMessage("Waiting");
    }

    @Override
    public void onStarted() {
        Toast.makeText(context, "已开始下载，下载完成后请在我的-->视频中查看", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        //  更新总大小
        DBHelper.getInstance().updateVideoTotal(videoId, total);
        //  更新当前下载进度
        DBHelper.getInstance().updateVideo(videoId,current);
        Intent intent = new Intent();
        intent.setAction(
                "downloadVideoAction");
        intent.putExtra("videoId",videoId);
        context.sendBroadcast(intent);
        Utils.logEMessage(total + "---------" + current + "---" + isDownloading);
    }
}
