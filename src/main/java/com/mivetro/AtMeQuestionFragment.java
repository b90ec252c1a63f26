/*
 * Shows the mentor question list for the page at index 0 of AtMeFragment's pager, loaded five at a
 * time through RemoteApi into AtMeListAdapter. onCreateView reads categoryId from the arguments
 * and sets up the pull-to-refresh list and adapter. onResume clears the rows and reloads page 0,
 * so the adapter must already exist. Pulling at the list's end fetches the next page, which is
 * appended to items. itemClickEnabled is false here, so requests send isAt false and tapping a row
 * opens MentorAnswerActivity for that question.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.AtMeListAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.ActivityHelper;
import com.mivetro.model.MentorAnswerQuestion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AtMeQuestionFragment extends Fragment implements PageRefreshable{

    private PullToRefreshListView listView;
    /**
     * Holds only the latest parsed page, while items keeps every page loaded since the last
     * onResume.
     */
    private List<MentorAnswerQuestion> questions = new ArrayList<MentorAnswerQuestion>();
    /**
     * Shared with the adapter and only modified in place, which is why clear and addAll are
     * visible to it.
     */
    private List<MentorAnswerQuestion> items = new ArrayList<MentorAnswerQuestion>();
    private String categoryId;
    private AtMeListAdapter adapter;
    private Button firstButton;
    private Button secondButton;
    private TextView titleView;

    /**
     * Being false, it sends isAt false with each request and, through the negated check in
     * onCreateView, installs the row click listener.
     */
    private Boolean itemClickEnabled =false;
    private int pageIndex = 0;
    private int pageSize = 5;

    private boolean noMoreData = false;


    @Override
    public void onResume() {
        super.onResume();

        // The rows are emptied before page 0 is fetched again, so resuming does not stack a second
        // copy of page 0 onto the list. pageIndex is reset so the next pull asks for page 1.
        items.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;

        DownloadMentorQuestion(categoryId,itemClickEnabled, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        categoryId = getArguments().getString("categoryId");
        View view = inflater.inflate(R.layout.activity_at_me_question,null);
        listView = (PullToRefreshListView)view.findViewById(R.id.at_me_pulllist);
        // Only a pull at the bottom edge triggers onRefresh, and it loads the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        if(!itemClickEnabled) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Bundle bundle = new Bundle();
                    // The clicked position is shifted down by one before it indexes items, so
                    // position 1 maps to items[0]. Both ids of that question go into the extras
                    // for MentorAnswerActivity.
                    bundle.putString("userQAId", items.get(position-1).getUserQAId());
                    bundle.putString("questionContentId", items.get(position-1).getUserQAQuestionContentId());

                    ActivityHelper.startActivity(AtMeQuestionFragment.this.getActivity(), MentorAnswerActivity.class, bundle);
                }
            });
        }


        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The header texts are set when a pull enters PULL_TO_REFRESH, and the
                // last-updated line depends on noMoreData.
                if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                    refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");

                    if(noMoreData){
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                    }
                    else {
                        String label = DateUtils.formatDateTime(AtMeQuestionFragment.this.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                    }
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request is sent, and lowered again by the error listener if
                // that page fails.
                pageIndex = pageIndex+1;
                DownloadMentorQuestion(categoryId, itemClickEnabled, pageIndex);

            }
        });






        // Binds the shared items list to the ListView inside the pull-to-refresh wrapper.
        adapter = new AtMeListAdapter(items,getActivity(), R.layout.atme_list_item,categoryId);
        listView.getRefreshableView().setAdapter(adapter);

        return view;
    }



    /**
     * The final pageIndex parameter shadows the field, so the callbacks can check whether the
     * field has moved on since this request was made.
     */
    public void DownloadMentorQuestion(String categoryId, boolean isAt, final int pageIndex){
        RemoteApi.getInstance().MentorQuestion(getActivity(),categoryId,isAt, pageIndex, pageSize, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("AT ME response", response);
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<MentorAnswerQuestion>>() {}.getType();
                // Gson parses the JSON array into a fresh ArrayList that replaces questions, and
                // that list is then appended to items.
                questions = gson.fromJson(response, type);

                items.addAll(questions);

                // An empty page marks the end of the data. The adapter is notified either way, as
                // onResume cleared the rows before reloading page 0.
                if(questions.size() == 0) {
                    noMoreData = true;
                }
                adapter.notifyDataSetChanged();

                // Ends the header's refreshing state whether or not the page had rows.
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Step back so the failed page is asked for again on the next pull.
                if (pageIndex > 0 && AtMeQuestionFragment.this.pageIndex == pageIndex) {
                    // Example: a pull raises the field from 1 to 2, and the request for page 2
                    // fails. The field still equals 2, so it returns to 1 and the next pull
                    // requests page 2 again. Page 0 never steps back because of the pageIndex > 0
                    // test.
                    AtMeQuestionFragment.this.pageIndex = pageIndex - 1;
                }
                listView.onRefreshComplete();
            }
        });
    }




}
