/*
 * Loads plaza questions page by page from RemoteApi.plazaQuestionSearch, using the category, the
 * own-only flag and an optional keyword. The question list lives in this object rather than in the
 * view, so onCreateMyView can build a new adapter over the same list. doSearch clears the list and
 * restarts from page zero. A generation counter drops replies that belong to an earlier search.
 */
package com.mivetro.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.BaseFragment;
import com.mivetro.R;
import com.mivetro.adapter.QuestionListAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.NoteLookQuestion;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The plaza's question list for the category in the host activity's "categoryId" extra, five
 * questions a page, the next page loaded by pulling up. It keeps its questions when the host
 * rebuilds the view. A search list stays empty until doSearch.
 */
public class QuestionListView {

    private final FragmentActivity activity;
    private final boolean displayOwn;
    private final boolean searchEnabled;
    private final String categoryId;
    private final List<NoteLookQuestion> questions = new ArrayList<>();
    private QuestionListAdapter<NoteLookQuestion> adapter;
    private PullToRefreshListView listView;
    /**
     * Index of the last page requested; starting at -1 makes the first loadNextPage ask for page
     * 0.
     */
    private int pageIndex = -1;
    private String keyword;
    /**
     * Raised by each doSearch; a reply whose captured value differs belongs to a superseded search
     * and is ignored.
     */
    private int searchGeneration;

    public QuestionListView(FragmentActivity activity) {
        this(activity, true, false);
    }

    public QuestionListView(FragmentActivity activity, boolean displayOwn, boolean searchEnabled) {
        this.activity = activity;
        this.displayOwn = displayOwn;
        this.searchEnabled = searchEnabled;
        categoryId = activity.getIntent().getStringExtra("categoryId");
    }

    /**
     * Sends the user's choice whether answers to their questions may be shown in the plaza.
     */
    public static void argee(final Context context, String categoryId, Boolean publicUserQA, final boolean showResult) {
        // showResult only controls the success toast; errors go to the shared error listener
        // either way.
        RemoteApi.getInstance().argee(context, categoryId, publicUserQA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (showResult) {
                    Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                }
            }
        }, BaseFragment.errorListener);
    }

    public boolean getDisplayOwn() {
        return displayOwn;
    }

    public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_at_me_question, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.at_me_pulllist);
        // Only pulling from the end is enabled, and each pull requests the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        adapter = new QuestionListAdapter<>(activity, R.layout.note_teacher_listview_item, questions, categoryId);
        listView.getRefreshableView().setAdapter(adapter);
        // Skipped when questions remain from an earlier view, so a rebuild does not append a
        // duplicate first page.
        if (questions.isEmpty() && !searchEnabled) {
            loadNextPage();
        }
        return view;
    }

    /**
     * Must follow onCreateMyView, because it uses the adapter; clearing and notifying at once
     * empties the screen before the new keyword's first page arrives.
     */
    public void doSearch(String text) {
        keyword = text;
        ++searchGeneration;
        questions.clear();
        adapter.notifyDataSetChanged();
        pageIndex = -1;
        loadNextPage();
    }

    private void loadNextPage() {
        // Advanced before the request; the error path steps it back so the next pull asks for the
        // same page again.
        ++pageIndex;
        final int generation = searchGeneration;
        RemoteApi.getInstance().plazaQuestionSearch(activity, categoryId, displayOwn, pageIndex, 5, keyword,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        // When notEmpty rejects the reply nothing is added, but the refresh still
                        // completes.
                        if (AppUtils.notEmpty(response)) {
                            List<NoteLookQuestion> page = new Gson().fromJson(response,
                                    new TypeToken<ArrayList<NoteLookQuestion>>() {
                                    }.getType());
                            questions.addAll(page);
                            adapter.notifyDataSetChanged();
                        }
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The shared error handler runs even for a stale reply; only the page
                        // rollback and refresh completion are skipped for it.
                        BaseFragment.errorListener.onErrorResponse(error);
                        if (generation != searchGeneration) {
                            return;
                        }
                        // Example: if page 2 fails, pageIndex returns to 1, so the next pull
                        // requests page 2 again.
                        --pageIndex;
                        listView.onRefreshComplete();
                    }
                });
    }
}
