/*
 * Shows the stored videos whose status is not 3 and lets a click pause or resume one of them.
 * onActivityCreated loads all videos, filters them with getDownLoadList, chooses between the empty
 * prompt and the list, and sets an adapter over the filtered list. A receiver registered for
 * downloadVideoAction, which the download callbacks send on progress and error, reloads that list
 * in place and notifies the adapter. The click handler reads and updates Constants.downloadMap,
 * the per-video Cancelable store that VideoService fills when a download starts.
 */
package com.mivetro.video.downloadvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.BaseFragment;
import com.mivetro.Constants;
import com.mivetro.R;
import com.mivetro.adapter2.DownloadVideoAdapter;
import com.mivetro.db.DBHelper;
import com.mivetro.model.VideoHistory;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ProcessVideoFragment extends BaseFragment {

    /**
     * Full result of DBHelper.getAllVideos, replaced on every reload; getDownLoadList filters it.
     */
    private List<VideoHistory> allVideos;
    /**
     * The same list object is passed to the adapter; receivers clear and refill it rather than
     * assigning a new list.
     */
    private List<VideoHistory> downloadingVideos;

    @Bind(R.id.process_video_ListView)
    ListView processVideo_ListView;
    @Bind(R.id.process_video_TextView)
    TextView prompt_TextView;

    //  定义广播
    DownloadRefreshReceiver refreshReceiver;
    //  下载进度适配器
    private DownloadVideoAdapter processAdapter;

    //  获取下载的视频列表
    public List<VideoHistory> getDownLoadList(){
        // Returns a new list, empty when allVideos is null or empty; it keeps allVideos' order and
        // only rows whose status is anything other than 3.
        List<VideoHistory> list = new ArrayList<>();
        if(allVideos != null && allVideos.size() > 0){
            for(VideoHistory videoHistory : allVideos){
                if(videoHistory.getStatus() != 3){
                    list.add(videoHistory);
                }
            }
        }
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers at most one receiver per fragment instance, even if onActivityCreated runs
        // again.
        if(refreshReceiver == null){
            receiverCreate();
        }
        //  查询数据库
        allVideos= DBHelper.getInstance().getAllVideos();
        downloadingVideos = getDownLoadList();
        //  获取所有下载的视频数量
        if(downloadingVideos != null && downloadingVideos.size() > 0){
            prompt_TextView.setVisibility(View.GONE);
            processVideo_ListView.setVisibility(View.VISIBLE);
        }else {
            prompt_TextView.setVisibility(View.VISIBLE);
            processVideo_ListView.setVisibility(View.GONE);
        }
        //  适配器
        processAdapter = new DownloadVideoAdapter(downloadingVideos,getActivity(), R.layout.download_video_process_layout);
        processVideo_ListView.setAdapter(processAdapter);
        //  点击暂停键
        processVideo_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //  通过点击的item包括显示的状态信息
                TextView status = (TextView) view.findViewById(R.id.download_video_status_TextView);
                //  拿到正在下载的视频id
                String videoId = downloadingVideos.get(position).getId();
                // Three cases: a cancelled entry resumes through Utils.downloadVideo, a live entry
                // is cancelled and shown as paused, and no entry (never started, or removed by the
                // callback on success or error) starts through Utils.downloadVideo.
                if(Constants.downloadMap.containsKey(videoId)){
                    //  先判断callback缓存中是否包含key为点击的videoID的值
                    //  isCancelled 返回 true：已被取消；返回 false：未被取消。
                    Callback.Cancelable cancelable = Constants.downloadMap.get(videoId);
                    if(cancelable.isCancelled() ){
                        //  是否被取消，如果取消则继续下载
                        VideoHistory videoHistory = DBHelper.getInstance().getVideo(videoId);
                        Utils.downloadVideo(getActivity(),videoHistory.getId()
                                ,videoHistory.getName(),videoHistory.getExpertName()
                                ,videoHistory.getIntroduce(),videoHistory.getDuration());
                        status.setText("下载中");
                    }else {
                        //  若没有被取消则取消下载
                        cancelable.cancel();
                        // The cancelled object is put back under the same id, so the next click
                        // sees isCancelled true and takes the resume branch.
                        Constants.downloadMap.put(videoId, cancelable);
                        status.setText("暂停");
                    }
                }else {
                    VideoHistory videoHistory = DBHelper.getInstance().getVideo(videoId);
                    Utils.downloadVideo(getActivity(),videoHistory.getId()
                            ,videoHistory.getName(),videoHistory.getExpertName()
                            ,videoHistory.getIntroduce(),videoHistory.getDuration());
                    status.setText("下载中");
                }
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind then fills both @Bind fields, which
        // onActivityCreated uses directly.
        View view = inflater.inflate(R.layout.process_video_fragment, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //  注销广播
        getActivity().unregisterReceiver(refreshReceiver);
        if(refreshReceiver.isInitialStickyBroadcast()){
            refreshReceiver.abortBroadcast();
        }
    }

    /**
     * 创建广播
     */
    public void receiverCreate(){
        // Listens on the activity for downloadVideoAction, which VideoDownloadCallback and
        // DownLoadManage send after each progress update and on error.
        refreshReceiver = new DownloadRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadVideoAction");
        getActivity().registerReceiver(refreshReceiver,intentFilter);
    }

    class VideoBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("downloadVideoAction")){
                allVideos = DBHelper.getInstance().getAllVideos();
                downloadingVideos.clear();
                downloadingVideos.addAll(getDownLoadList());
                if(downloadingVideos != null && downloadingVideos.size() > 0){
                    prompt_TextView.setVisibility(View.GONE);
                    processVideo_ListView.setVisibility(View.VISIBLE);
                }else {
                    prompt_TextView.setVisibility(View.VISIBLE);
                    processVideo_ListView.setVisibility(View.GONE);
                }

                processAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads every video from the database, refills downloadingVideos in place, chooses prompt or
     * list visibility again and notifies the adapter. The videoId extra is not read, so every
     * broadcast triggers a full reload.
     */
    class DownloadRefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("downloadVideoAction")){
                allVideos= DBHelper.getInstance().getAllVideos();
                downloadingVideos.clear();
                downloadingVideos.addAll(getDownLoadList());
                if(downloadingVideos != null && downloadingVideos.size() > 0){
                    prompt_TextView.setVisibility(View.GONE);
                    processVideo_ListView.setVisibility(View.VISIBLE);
                }else {
                    prompt_TextView.setVisibility(View.VISIBLE);
                    processVideo_ListView.setVisibility(View.GONE);
                }

                processAdapter.notifyDataSetChanged();

            }
        }

    }


}
