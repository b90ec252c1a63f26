/*
 * Lists the books returned by getAllDownloadBooks and starts an offline download for a tapped one.
 * onActivityCreated requests the list and sets the tap listener; a status-7000 response replaces
 * list and installs a new adapter. A tap stores the book's id and type, notifies the LoadListener,
 * runs the download through a storage-permission check with request code 100, and marks the host
 * activity's result as OK. onRequestPermissionsResult resumes the download from the stored fields
 * once permission is granted.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.MyAllBookAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.Overview;
import com.mivetro.model.ServerBookModel;
import com.mivetro.utils.Utils;

import java.util.List;

public class ServerBookFragment extends Fragment {
    /**
     * Null until the first status-7000 response; row taps before then do nothing.
     */
    public List<Overview> list;
    /**
     * bookId and type hold the last tapped book so the permission callback can start the same
     * download.
     */
    public String bookId;
    public int type;
    public MyAllBookAdapter adapter;

    @Bind(R.id.server_book_ListView)
    ListView serverBook_ListView;

    private LoadListener loadListener;

    public void loadData() {
        RemoteApi.getInstance().getAllDownloadBooks(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() != null && Utils.notEmpty(response)) {
                    Gson gson = new Gson();
                    ServerBookModel serverBookModel = gson.fromJson(response, ServerBookModel.class);
                    // The server message is passed to showResponseMsg whatever the status, so it
                    // appears on failures too.
                    Utils.showResponseMsg(getActivity(), serverBookModel.getMsg());
                    if (serverBookModel.getStatusCode() == 7000) {
                        list = serverBookModel.getData();
                        // Each success builds a new adapter over the fresh list rather than
                        // updating the old one.
                        adapter = new MyAllBookAdapter(list, getActivity(), R.layout.download_item);
                        serverBook_ListView.setAdapter(adapter);
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();

        serverBook_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list != null && list.size() > 0) {
                    if(loadListener!=null)
                    {
                        loadListener.setIsLoad();
                    }
                    Overview overview = list.get(position);
                    if (overview != null) {
                        bookId = overview.getId();
                        type = overview.getType();
                        Utils.permissionJudge(ServerBookFragment.this, 100, new Runnable() {
                            @Override
                            public void run() {
                                Utils.downloadOffline(getActivity(), bookId, type);
                            }
                        });
                    }
                    // The host's result is set to OK on every tap while the list is non-empty,
                    // even when the tapped entry is null.
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 with WRITE_EXTERNAL_STORAGE as the first permission is handled;
        // grantResults[0] answers that permission.
        if (requestCode == 100 && permissions.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // bookId is null when no row has been tapped yet, so there is no download to
                // resume.
                if (bookId != null) {
                    Utils.downloadOffline(getActivity(), bookId, type);
                }
            } else {
                // Permission Denied
                Utils.permissionDialog(getActivity(), getActivity().getString(R.string.write_permission_toast));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then binds serverBook_ListView, which
        // onActivityCreated uses right away.
        View rootView = inflater.inflate(R.layout.activity_server_book, null, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    public interface SetIsLoad
    {
        public void setIsLoad();
    }

    /**
     * Callback told at the start of each handled tap, before the download is started.
     */
    public interface LoadListener
    {
        public void setIsLoad();
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setIsLoad(LoadListener loadListener)
    {
        this.loadListener = loadListener;
    }

}
