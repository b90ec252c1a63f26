/*
 * Lists search hits for a passage of text taken from the hosting activity's "itemcontent" extra,
 * in a pull-to-refresh list that appends one page per pull. onActivityCreated first calls
 * initView, which wires the click, pull-label and refresh listeners and attaches an adapter over
 * the hits list. It then calls loadData, which requests the current pageIndex. Each pull raises
 * pageIndex and calls loadData again. A parsed response appends its hits, redraws the list and
 * closes the refresh, and a page with fewer than ten hits counts as the last. Tapping a hit opens
 * a reader or atlas screen chosen by its bookType, or the login screen when no token is stored.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.SearchResultAdapter3;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.Scope;
import com.mivetro.model.SearchResult;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 条文对比列表
 */
public class CompareItemFragment extends NavBarFragment {

    @Bind(R.id.compare_item_ListView)
    PullToRefreshListView mListView;

    /**
     * Created in initView, and only when mListView has been bound.
     */
    SearchResultAdapter3 adapter;
    /**
     * Set when the result total is 0 or a page holds fewer than 10 hits. It only changes the
     * last-updated label.
     */
    private boolean noMoreData = false;
    /**
     * Starts at the int default of 0, so the first load asks for page 0. Each pull increments it
     * before loading.
     */
    private int pageIndex;

    List<Scope> scopes = new ArrayList<>();
    /**
     * Same list object the adapter displays. The click listener indexes it with the row id, so the
     * two stay in step.
     */
    private List<SearchResult.Hit> hits = new ArrayList<>();
    /**
     * Re-read from the activity's intent on every loadData call.
     */
    private String itemContent;


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_compare_item, null, false);
        setRootView(root);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected String getTitleText() {
        return "条文对比";
    }

    //初始化列表项
    public void initView() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows outside the hit data, such as list header rows, report a negative id.
                    // They are ignored before hits is indexed.
                    if (id < 0) return;
                    if (AppUtils.tokenExists(getContext())) {
                        SearchResult.Hit hit = hits.get((int) id);
                        // bookType 0 opens ItemActivity with the search query and trialRead true.
                        // Type 1 opens AtlasShowActivity by item id. Type 2 opens ItemActivity
                        // with trialRead false and no query. Any other value does nothing.
                        if (hit.bookType == 0) {
                            Intent it = new Intent(getActivity(), ItemActivity.class);
                            it.putExtra("bookid", hit.bookid);
                            it.putExtra("itemid", hit.itemid);
                            it.putExtra("query", getActivityIntent().getStringExtra("query"));
                            it.putExtra("trialRead", true);
                            startActivity(it);
                        } else if (hit.bookType == 1) {
                            Intent it = new Intent(getActivity(), AtlasShowActivity.class);
                            it.putExtra("atlasItemId", hit.itemid);
                            startActivity(it);
                        } else if (hit.bookType == 2) {
                            Intent it = new Intent(getActivity(), ItemActivity.class);
                            it.putExtra("bookid", hit.bookid);
                            it.putExtra("itemid", hit.itemid);
                            it.putExtra("trialRead", false);
                            startActivity(it);
                        }
                    } else {
                        // Started without a request code, so no login result comes back to this
                        // fragment.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });

            mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // Only the PULL_TO_REFRESH state rewrites the labels; other states keep
                    // whatever was last set.
                    if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                        refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                        refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");

                        if (noMoreData) {
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                        } else {
                            String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                        }
                    }
                }
            });

            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Example: after the initial page 0, the first pull requests page 1 and
                    // appends its hits below the earlier ones.
                    pageIndex++;
                    loadData();
                }
            });

            // The adapter is built after the listeners and holds the hits list by reference, so
            // the later addAll calls become visible after notifyDataSetChanged.
            adapter = new SearchResultAdapter3(getActivity(), hits);
            mListView.getRefreshableView().setAdapter(adapter);
        }
    }

    /**
     * 获取列表信息
     */
    public void loadData() {
        itemContent = getActivityIntent().getStringExtra("itemcontent");
        // When the extra is missing or empty, no request is sent and the list keeps its current
        // rows.
        if (AppUtils.notEmpty(itemContent)) {

            RemoteApi.getInstance().search(getActivity(), itemContent,
                    pageIndex, "", "", -1, false,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (isActivityAndResponseValid(response)) {
                                try {
                                    SearchResult result = SearchResult.parse(response, 0);
                                    if (result != null) {

                                        // A total of 0 appends nothing and marks the end of the
                                        // data.
                                        if (result.total == 0) {
                                            noMoreData = true;
                                        } else {
                                            hits.addAll(result.hits);
                                            // Example: a page of 7 hits is appended and ends
                                            // paging. A full page of 10 keeps paging open until a
                                            // later page comes back short.
                                            if (result.hits.size() < 10) {
                                                noMoreData = true;
                                            }
                                        }
                                        // Reached only when parsing returns a result. A parse
                                        // exception is logged and the refresh is closed there.
                                        adapter.notifyDataSetChanged();
                                        mListView.onRefreshComplete();
                                    }
                                } catch (Exception e) {
                                    // A parse failure is logged, and the pull state is closed so
                                    // the spinner does not stay open.
                                    AppUtils.logException(e);
                                    if (mListView != null) {
                                        mListView.onRefreshComplete();
                                    }
                                }
                            }
                        }
                    }, errorListener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so the adapter and listeners exist before loadData's response is
        // applied.
        initView();
        loadData();
    }
}
