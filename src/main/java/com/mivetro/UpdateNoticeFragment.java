/*
 * Shows the update notices fetched from the server and opens a screen that matches each notice's
 * resource type when it is tapped. onCreateView inflates the layout and binds the list view.
 * onActivityCreated then installs the click listener and starts the request. The response callback
 * parses the JSON with Gson and, on status 7000, stores the notices in mNotices and builds the
 * adapter from that same list. The click handler reads mNotices by position, so it relies on that
 * list having been set before any row exists. A tap without a stored token opens the login screen
 * instead.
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
import com.mivetro.adapter.UpdateNoticeAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.UpdateNotice;
import com.mivetro.utils.Utils;
import com.mivetro.video.VideoPlayerActivity;

import java.util.List;

/**
 * 更新提醒
 */
public class UpdateNoticeFragment extends Fragment implements AppConstants {
    @Bind(R.id.update_ListView)
    ListView mListView;

    public void initListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.tokenExists(getActivity())) {
                    // The position indexes mNotices, which is the list the adapter was built from,
                    // so each row matches its entry.
                    UpdateNotice.DataEntity dataEntity = mNotices.get(position);
                    int resourceType = dataEntity.getResourceType();
                    // Only the types 0, 1, 3 and 4 are handled. Any other type, such as 2, does
                    // nothing on tap.
                    switch (resourceType) {
                        // 视频
                        case 3: {
                            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent.putExtra("videoId", dataEntity.getReferenceId());
                            startActivity(intent);
                            break;
                        }
                        // 专家
                        case 4: {
                            Intent intent = new Intent(getActivity(), RecommendExpertActivity.class);
                            intent.putExtra("expertType", RecommendExpertFragment.TYPE_EXPERT_LIST);
                            // The reference id is sent as the expert name, together with the list
                            // type.
                            intent.putExtra("expertName", dataEntity.getReferenceId());
                            startActivity(intent);
                            break;
                        }
                        // Types 0 and 1 both open the chapters screen. The type itself is passed
                        // along as bookType so that screen can tell the two apart.
                        case 1: {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", dataEntity.getReferenceId());
                            intent.putExtra("bookType", dataEntity.getResourceType());
                            startActivity(intent);
                            break;
                        }
                        case 0: {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", dataEntity.getReferenceId());
                            intent.putExtra("bookType", dataEntity.getResourceType());
                            startActivity(intent);
                            break;
                        }
                    }
                } else {
                    // This is started for a result with the login request code, so the user comes
                    // back here after logging in.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
                }
            }
        });
    }

    private UpdateNoticeAdapter mAdapter;

    private List<UpdateNotice.DataEntity> mNotices;

    public void loadData() {
        RemoteApi.getInstance().getUpdateNotice(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The callback can arrive after the fragment has detached, when getActivity
                // returns null. The response is then ignored.
                if (Utils.notEmpty(response) && getActivity() != null) {
                    UpdateNotice updateNotice = new Gson().fromJson(response, UpdateNotice.class);
                    // The server message is shown before the status is checked, so it appears on
                    // success and on failure alike.
                    Utils.showResponseMsg(getActivity(), updateNotice.getMsg());
                    if (updateNotice.getStatusCode() == 7000) {
                        mNotices = updateNotice.getData();
                        // Each successful load builds a new adapter over the new list and replaces
                        // the old one.
                        mAdapter = new UpdateNoticeAdapter(mNotices, getActivity(), R.layout.update_item);
                        mListView.setAdapter(mAdapter);
                    } else {
                        Utils.statusValuesCode(getActivity(), updateNotice.getStatusCode(), updateNotice.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the list keeps whatever it showed before.
                Utils.logException(error);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is installed before the request starts, so it is already in place when rows
        // first appear.
        initListView();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means no container layout params are applied to the root
        // view.
        View view = inflater.inflate(R.layout.activity_update_notice, null, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
