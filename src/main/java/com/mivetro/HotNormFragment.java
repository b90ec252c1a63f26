/*
 * Shows a list of popular items fetched from the server. onCreateView inflates the layout and
 * binds the list field. onActivityCreated then attaches the adapter and starts the request. A
 * successful response replaces the shared dataList and refreshes the adapter. Tapping a row needs
 * a stored token; it opens a screen chosen by the row's type, or else the login screen.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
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
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.adapter2.UpdateItemAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusIdAndTextModel;
import com.mivetro.utils.Utils;
import com.mivetro.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class HotNormFragment extends Fragment implements AppConstants {

    @Bind(R.id.hot_nrom_ListView)
    ListView hotNorm_ListView;
    private UpdateItemAdapter adapter;

    /**
     * The same list object is handed to the adapter and read by the click handler. It is changed
     * in place on each load, never reassigned.
     */
    private List<StatusIdAndTextModel.DataEntity> dataList = new ArrayList<>();

    public void initView() {
        adapter = new UpdateItemAdapter(dataList, getActivity());
        hotNorm_ListView.setAdapter(adapter);
        hotNorm_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a token, the tap opens login and the tapped item is not opened.
                if (Utils.tokenExists(getActivity())) {

                    // The row position is used directly as an index into dataList, which matches
                    // while the list has no header rows.
                    StatusIdAndTextModel.DataEntity book_DataEntity = dataList.get(position);
                    // Types 0 and 1 open ChaptersActivity with the id and type, 3 opens the video
                    // player, and 4 opens the expert list. Any other type does nothing.
                    switch (book_DataEntity.getType()) {

                        case 0: {

                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", book_DataEntity.getId());
                            intent.putExtra("bookType", book_DataEntity.getType());

                            startActivity(intent);
                            break;
                        }
                        case 3: {

                            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent.putExtra("videoId", book_DataEntity.getId());

                            startActivity(intent);
                            break;
                        }

                        case 1: {

                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", book_DataEntity.getId());
                            intent.putExtra("bookType", book_DataEntity.getType());

                            startActivity(intent);
                            break;
                        }

                        case 4: {
                            Intent intent = new Intent(getActivity(), RecommendExpertActivity.class);
                            intent.putExtra("expertType", RecommendExpertFragment.TYPE_EXPERT_LIST);
                            // For type 4 the item id is passed under the "expertName" key.
                            intent.putExtra("expertName", book_DataEntity.getId());
                            startActivity(intent);
                            break;
                        }


                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), Constants.REQUEST_CODE_FROM_LOGIN);
                }
            }
        });
    }

    /**
     * Runs the request through RemoteApi. The callbacks below handle the reply, and results only
     * change the list on success.
     */
    public void loadData() {

        RemoteApi.getInstance().getHotNorm(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The fragment may have been detached while the request was in flight. Then there
                // is no activity to use, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }

                if (Utils.notEmpty(response)) {

                    Gson gson = new Gson();
                    StatusIdAndTextModel tendies = gson.fromJson(response, StatusIdAndTextModel.class);

                    if (tendies != null) {
                        // Only status 7000 updates the list.
                        if (tendies.getStatusCode() == 7000) {
                            // This replaces the rows, so another loadData call does not
                            // duplicate them.
                            dataList.clear();
                            dataList.addAll(tendies.getData());
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // Any other status code and its message go to Utils.statusValuesCode.
                            // The list is left unchanged.
                            Utils.statusValuesCode(getActivity(), tendies.getStatusCode(), tendies.getMsg());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures are only logged, so rows from an earlier load stay on screen.
                Utils.logException(error);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView runs first so the adapter exists before the reply arrives and
        // notifyDataSetChanged reaches it.
        initView();

        loadData();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hot_norm, null, false);

        // Binding must happen here, before onActivityCreated reads hotNorm_ListView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }
}
