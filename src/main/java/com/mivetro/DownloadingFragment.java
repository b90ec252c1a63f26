/*
 * Lists in-progress downloads taken from AppConstants.downloadModelCache. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy. Every DownLoadModel event posted
 * meanwhile rebuilds the whole list on the main thread.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.adapter2.DownloadBookAdapter;
import com.mivetro.model.DownLoadModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadingFragment extends Fragment {

    @Bind(R.id.downloading_ListView)
    ListView mListView;
    private DownloadBookAdapter adapter;
    /**
     * The adapter holds this same list instance, so loadData refills it in place and then notifies
     * the adapter.
     */
    private List<DownLoadModel> downloadList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.downloading_layout, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void initView() {
        adapter = new DownloadBookAdapter(downloadList, getActivity());
        mListView.setAdapter(adapter);
    }

    public void loadData() {
        downloadList.clear();
        // Rows appear in the map's iteration order, one per cached entry.
        for (Map.Entry<String, DownLoadModel> entry : AppConstants.downloadModelCache.entrySet()) {
            downloadList.add(entry.getValue());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers onEventMainThread on the main thread; the adapter check skips events that
     * arrive after registration in onCreate but before initView has run.
     */
    public void onEventMainThread(DownLoadModel model) {
        if (adapter != null) {
            loadData();
        }
    }
}
