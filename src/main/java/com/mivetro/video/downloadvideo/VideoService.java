/*
 * Starts video downloads. onStartCommand passes the intent's videoId and url extras to
 * downloadVideo, which saves the file under the download path as video/<videoId>.mp4 through
 * xUtils. The returned Cancelable is stored in Constants.downloadMap under the id;
 * VideoDownloadCallback removes it on success or error, and the list fragment uses it to pause and
 * resume.
 */
package com.mivetro.video.downloadvideo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.mivetro.Constants;
import com.mivetro.util.FileUtils2;

import org.xutils.x;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class VideoService extends Service{

    public  static void  downloadVideo( Context context , final String videoId,String url){

        File videoDir = new File(FileUtils2.downloadPath, "video");
        File saveFile = new File(FileUtils2.downloadPath, "video" + "/"+ videoId +".mp4");
        // Canonical paths resolve ".." segments, so an id that leads outside the video folder
        // gives no request and no map entry.
        if (!isInsideDir(videoDir, saveFile)) {
            return;
        }
        RequestParams params = new RequestParams(url);
        //  下载文件路径
        params.setSaveFilePath(saveFile.getPath());
        //  设置名称是否是自动以获取
        params.setAutoRename(true);
        Callback.Cancelable cancelable = x.http().get(params, new VideoDownloadCallback(context,videoId));
        Constants.downloadMap.put(videoId,cancelable);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling folder from matching: with dir /d/video,
            // /d/video2/x.mp4 fails while /d/video/abc.mp4 starts with /d/video/ and passes.
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so nothing is downloaded.
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //  开启服务
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system may pass when it restarts the service, is skipped.
        if(intent != null){
            downloadVideo(getApplicationContext(),intent.getStringExtra("videoId"),intent.getStringExtra("url"));
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
