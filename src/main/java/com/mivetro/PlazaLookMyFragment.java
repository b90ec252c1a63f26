/*
 * Shows a paged list of questions for one category, loading five more each time the user pulls up
 * from the end of the list. Each reply is parsed with Gson into NoteLookQuestion items and
 * appended to questionList, which the adapter displays, so pages accumulate rather than replace
 * each other. The pull listener only relabels the loading header, showing either a no-data label
 * or the current date and time.
 */
package com.mivetro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.QuestionListAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;
import com.mivetro.model.NoteLookQuestion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlazaLookMyFragment extends BaseFragment{
    private PullToRefreshListView listView;
    /**
     * Holds only the most recent page; questionList holds every page received so far and is the
     * list the adapter shows.
     */
    List<NoteLookQuestion> questions;
    List<NoteLookQuestion> questionList = new ArrayList<>();
    private QuestionListAdapter adapter;
    /**
     * Set once a page comes back empty and never cleared in this class, so from then on the header
     * keeps the no-data label.
     */
    private boolean hasNoNewData = false;

    // incremented after each successful reply, so the first page requested is 0
    private int pageIndex = -1;
    private boolean loading = false;
    private String categoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() must be non-null, so the fragment has to be created with its categoryId
        // bundle.
        categoryId = getArguments().getString("categoryId");
        View view = inflater.inflate(R.layout.activity_at_me_question, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.at_me_pulllist);

        // PULL_FROM_END makes only an upward pull at the bottom trigger onRefresh, which appends
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Requests the first page before the adapter exists; Volley posts replies to the main
        // thread, so the reply cannot arrive before this method returns and the adapter is set.
        NoteDownLoad();

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // Labels are refreshed each time the drag enters the pull-to-refresh state, so the
                // date text shows the time of that pull, not of the last load.
                if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                    refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");
                    if ( hasNoNewData ) {
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel( "没有新数据" );
                    } else {
                        String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                    }
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                NoteDownLoad();
            }
        });
        adapter = new QuestionListAdapter<>(getActivity(), R.layout.note_teacher_listview_item, questionList,categoryId);
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        return view;
    }

    public void NoteDownLoad() {
        // Incremented only on a successful reply, so a pull that follows a failed request asks
        // for the same page again. One request at a time, so two never ask for the same page; a
        // pull made meanwhile is ended by that request's reply.
        if (loading) {
            return;
        }
        loading = true;
        // Asks for page pageIndex + 1 with page size 5: with pageIndex at -1 the first call asks
        // for page 0, a success makes pageIndex 0, and the next pull asks for page 1.
        RemoteApi.getInstance().plazaQuestion(getActivity(), categoryId, true, pageIndex + 1, 5, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared at the start of both callbacks, so each request's reply, success
                        // or failure, lets the next pull start a request.
                        loading = false;
                        AppUtils.logMessage(response);
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<NoteLookQuestion>>() {
                        }.getType();
                        questions = gson.fromJson(response, listType);
                        ++pageIndex;
                        questionList.addAll(questions);
                        AppUtils.logMessage(""+questions);
                        AppUtils.logMessage(""+ questionList);
                        // An empty page appends nothing and skips the adapter refresh; a non-empty
                        // one notifies the adapter of the grown questionList.
                        if (questions.size() == 0) {
                            hasNoNewData = true;
                        } else if (questions.size() != 0){
                            adapter.notifyDataSetChanged();
                        }
                        // Ends the pull spinner after every successful reply, including an empty
                        // page.
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure pageIndex stays as it was and the spinner is stopped before
                        // the error is passed to the inherited errorListener.
                        loading = false;
                        listView.onRefreshComplete();
                        errorListener.onErrorResponse(error);
                    }
                });
    }
}
