/*
 * Shows search hits within one book in a pull-to-refresh list that grows one page at a time.
 * onAttach registers the fragment with its FragmentSelector host, setupUI binds the list, and
 * onActivityCreated wires the listeners, then loads only while no items are held. loadData reads
 * the query, book id and search type from the host intent, asks searchV3 for the current pageIndex
 * and appends the hits to items. Each pull raises pageIndex first, and a failed request lowers it
 * again.
 */
package com.mivetro;

import android.app.Activity;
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
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.SearchChildAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.StatusSearchListResultModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchSingleBookFragment extends NavBarFragment {

    /**
     * Host activity cast in onAttach, which runs before any of the view work in onActivityCreated.
     */
    protected FragmentSelector activity;

    @Bind(R.id.single_book_ListView)
    PullToRefreshListView mListView;

    SearchChildAdapter mAdapter;

    /**
     * Page number sent with each search, starting at 0; raised on every pull and lowered again
     * when that request fails.
     */
    private int pageIndex = 0;
    private String bookId;
    /**
     * Set once a response holds no data entry or fewer than 10 items; it only changes the pull
     * label and does not stop further loads.
     */
    private boolean noMoreData = false;
    /**
     * Every page received, in order; handed to the adapter in initView, and notifyDataSetChanged
     * is called after each append.
     */
    private List<StatusSearchListResultModel.DataEntity.ItemsEntity> items = new ArrayList<>();

    public void initView() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows with a negative id have no entry in items, so the tap is ignored.
                    if (id < 0) {
                        return;
                    }
                    if (!Utils.tokenExists(getContext())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // The row id is used directly as the index into items, so the adapter's
                        // ids must be positions in that list.
                        String itemId = items.get((int) id).getItemId();
                        Intent intent = new Intent(getActivity(), ItemActivity.class);
                        intent.putExtra("bookid", bookId);
                        intent.putExtra("itemid", itemId);
                        // The query is forwarded from this fragment's own launch intent, and
                        // trialRead is always true from this screen.
                        intent.putExtra("query", getIntent().getStringExtra("query"));
                        intent.putExtra("trialRead", true);
                        startActivity(intent);
                    }
                }
            });
            mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // Labels are set each time the pull enters the PULL_TO_REFRESH state, so the
                    // last-updated line reflects noMoreData at that moment.
                    if(state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                        refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                        refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");
                        if (noMoreData) {
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                        } else {
                            String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                        }
                    }
                }
            });
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Raise the page before loading so the pull asks for the next page; the first
                    // load, from onActivityCreated, uses page 0.
                    pageIndex ++;
                    loadData();
                }
            });
            mAdapter = new SearchChildAdapter(items, getActivity());
            mListView.getRefreshableView().setAdapter(mAdapter);
        }
    }

    /**
     * Reads its inputs from the host intent on every call and sends no request when Utils.notEmpty
     * rejects the query.
     */
    public void loadData() {
        String query = getIntent().getStringExtra("query");
        int search_type = getIntent().getIntExtra("search_type", 0);
        bookId = getIntent().getStringExtra("bookid");
        if (Utils.notEmpty(query)) {
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (isActivityAndResponseValid(response)) {
                        Gson gson = new Gson();
                        StatusSearchListResultModel statusSearchListResultModel = gson.fromJson(response, StatusSearchListResultModel.class);

                        int statusCode = statusSearchListResultModel.getStatusCode();
                        // Only status 7000 appends results; any other code stops the spinner and
                        // hands the code and message to Utils.statusValuesCode.
                        if (statusCode == 7000) {
                            // normal response
                            if (statusSearchListResultModel != null) {
                                try {
                                    // An empty data array marks the end; otherwise only the first
                                    // data entry's items are used, and a later pull still sends a
                                    // request.
                                    if (statusSearchListResultModel.getData().size() == 0) {
                                        noMoreData = true;
                                    } else {
                                        // Items are appended, not replaced, so page 0 with 10 hits
                                        // then page 1 with 4 hits leaves 14 rows and sets
                                        // noMoreData.
                                        items.addAll(statusSearchListResultModel.getData().get(0).getItems());
                                        // Fewer than 10 items in the first data entry marks the last page.
                                        if (statusSearchListResultModel.getData().get(0).getItems().size() < 10) {
                                            noMoreData = true;
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    mListView.onRefreshComplete();
                                } catch (Exception e) {
                                    Utils.logException(e);
                                }
                            }
                        } else {
                            mListView.onRefreshComplete();
                            Utils.statusValuesCode(getActivity(), statusSearchListResultModel.getStatusCode(), statusSearchListResultModel.getMsg());
                        }
                    }
                }
            };
            // Stops the spinner only while the list view is still bound, and forwards the error to
            // the shared BaseFragment listener when one is set.
            Response.ErrorListener refreshErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The failed page is asked for again on the next pull.
                    if (pageIndex > 0) pageIndex--;
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    if (BaseFragment.errorListener != null) {
                        BaseFragment.errorListener.onErrorResponse(error);
                    }
                }
            };
            // search_type 0 and 2 send the same request, differing only in the boolean flag and
            // the context passed; any other value sends no request.
            if (search_type == 0) {
                RemoteApi.getInstance().searchV3(getContext(), query, pageIndex,
                        bookId, "", -1, false,
                        responseListener, refreshErrorListener);
            } else if (search_type == 2) {
                RemoteApi.getInstance().searchV3(getActivity(), query, pageIndex,
                        bookId, "", -1, true,
                        responseListener, refreshErrorListener);
            }
        }
    }

    @Override
    protected String getTitleText() {
        // The bookname extra becomes the title; a missing or empty one falls back to the fixed
        // in-book search title.
        String bookname = getIntent().getStringExtra("bookname");
        if (Utils.notEmpty(bookname)) {
            return bookname;
        } else {
            return "本书搜索";
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The fragment is retained, so after a rotation the results already loaded are kept.
        if (items.isEmpty()) loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement FragmentSelector; any other host fails at attach time with
        // ClassCastException.
        if (!(getActivity() instanceof FragmentSelector)) {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        } else {
            this.activity = (FragmentSelector) getActivity();
            this.activity.setSelectedFragment(this);
        }
    }

    /**
     * Only request code 400 is handled, and only while the activity is valid: RESULT_OK reloads
     * the current pageIndex and appends it to items, and any other result closes the host
     * activity.
     */
    public void selfOnActivityResult(int requestCode, int resultCode) {
        if (isActivityValid() && requestCode == 400) {
            if (resultCode == Activity.RESULT_OK)
                loadData();
            else
                getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.action_bar_single_book;
    }


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then ButterKnife binds mListView from this view before
        // onActivityCreated calls initView.
        View rootView = inflater.inflate(R.layout.activity_search_single_book, null, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
