/*
 * Shows items similar to one given item, identified by the bookid and itemid extras of the hosting
 * activity's intent. setupUI binds the views, reads those ids and builds the list adapter over the
 * shared resultList. onActivityCreated then starts the first search, so the adapter exists before
 * any response arrives. Each response from RemoteApi.searchSimilarItems appends hits, advances
 * pageIndex and updates the total banner and the empty view. A pull gesture requests the next
 * page. Tapping a hit hands its ids back to the calling activity as the result and closes it.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.SearchResultAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.SearchResult;
import com.mivetro.model.SimilarSearchResultModel;
import com.mivetro.model.SimilarWrapperModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 相似条文页面
public class SimilarItemsFragment extends NavBarFragment {

    /**
     * ButterKnife fills this field in setupUI, so it stays null until then, which is why its
     * readers check for null.
     */
    @Bind(R.id.activity_search_list)
    PullToRefreshListView mList = null;
    @Bind(R.id.item_empty_Linear)
    LinearLayout empty_LinearLayout;
    @Bind(R.id.activity_search_list_toptext)
    TextView topTextView;

    /**
     * Set when a page comes back empty or with fewer than 10 hits. It only chooses the pull label
     * in initListView, and refresh still sends a request.
     */
    private boolean noMoreData = false;
    /**
     * Never reassigned here, so the adapter always receives the empty query.
     */
    private String searchQuery = "";
    private String bookId;//进行查询的条文的书籍id
    private String itemId;//进行查询条文的id
    /**
     * Zero-based page of the next request. It advances once a page arrives with hits, so the first
     * call asks for page 0, the next for page 1.
     */
    private int pageIndex = 0;
    /**
     * Built on the first fetchPage and reused for every later page, so all responses go through
     * one handler.
     */
    private Response.Listener<String> responseListener = null;
    private SearchResultAdapter resultAdapter = null;
    /**
     * The adapter is given this same list, so appending here and then calling notifyDataSetChanged
     * is what shows new rows.
     */
    private List<Object> resultList = new ArrayList<>();


    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        hideToolButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetAndSearch();
    }

    /**
     * Asks for the page at the current pageIndex and appends it, so a pull loads more results
     * rather than restarting.
     */
    protected void refresh() {
        fetchPage();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result_text_list, container, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);

        // When the extras are missing, bookId and itemId stay null and are passed to the request
        // as they are.
        Intent intent = getActivityIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bookId = bundle.getString("bookid");
                itemId = bundle.getString("itemid");
            }
        }

        // Runs after ButterKnife.bind, because it reads mList and builds resultAdapter, which the
        // response handler needs.
        initListView();

        return rootView;
    }

    protected void resetAndSearch() {
        // The dialog is closed in the response handler's finally block.
        showProgressDialog(getTitleText(), "正在计算条文相似度。。。");

        // Starts over from page 0 with an empty list, so hits from an earlier search are not kept.
        pageIndex = 0;
        resultList.clear();
        noMoreData = false;

        fetchPage();
    }

    protected void fetchPage() {
        if (null == responseListener) {
            responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        // Even on this early return the finally block still closes the progress
                        // bar.
                        if (!isActivityValid()) {
                            return;
                        }
                        if (Utils.notEmpty(s)) {
                            SimilarSearchResultModel contentModel = new Gson().fromJson(s, SimilarSearchResultModel.class);
                            // Only status 7000 leads to parsing the data. Any other status goes to
                            // Utils.statusValuesCode with the server message.
                            if (contentModel != null && contentModel.getStatusCode() == 7000) {
                                SimilarWrapperModel resultWrapper = contentModel.getData();
                                if (resultWrapper != null) {
                                    // The banner shows the server's total count, not how many rows
                                    // have loaded so far.
                                    long total = resultWrapper.getTotal();
                                    if (topTextView != null) {
                                        String coutText = String.format(Locale.CHINA, "<html>青禾大数据技术在千万级条文库中匹配 <font color=#d81e06>%d</font> 条相似条文<html>", total);
                                        topTextView.setText(Html.fromHtml(coutText));
                                    }
                                    // An empty page adds nothing and leaves pageIndex where it
                                    // was.
                                    if (resultWrapper.getResult().size() == 0) {
                                        noMoreData = true;
                                    } else {
                                        resultAdapter.setType(0);
                                        resultList.addAll(resultWrapper.getResult());
                                        pageIndex++;
                                        // For example, 10 hits on page 0 move pageIndex to 1 and
                                        // more may follow. 7 hits also move it to 1 but set
                                        // noMoreData.
                                        if (resultWrapper.getResult().size() < 10) {
                                            noMoreData = true;
                                        }
                                    }
                                    // The empty layout is shown only when nothing has been
                                    // collected across all pages.
                                    if (resultList.size() == 0) {
                                        empty_LinearLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        empty_LinearLayout.setVisibility(View.GONE);
                                    }

                                    resultAdapter.notifyDataSetChanged();

                                }
                            } else {
                                Utils.statusValuesCode(getActivity(), contentModel.getStatusCode(), contentModel.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        Utils.logException(e);
                    } finally {
                        // Runs on every path, including exceptions, so the dialog and the pull
                        // spinner never stay up.
                        closeProgressBar();
                        if (mList != null) {
                            mList.onRefreshComplete();
                        }
                    }
                }
            };
        }

        // The index advances when a page succeeds, not when the request is sent.
        RemoteApi.getInstance().searchSimilarItems(getContext(),
                pageIndex, bookId, itemId, responseListener, errorListener);
    }

    protected void initListView() {
        if (mList != null) {
            mList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ListView> pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
                    // The labels are only updated while the list is in the PULL_TO_REFRESH state.
                    if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                        pullToRefreshBase.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                        pullToRefreshBase.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                        pullToRefreshBase.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");
                        if (noMoreData) {
                            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                        } else {
                            // When more data may come, the label shows the current date and time,
                            // abbreviated.
                            String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                        }
                    }
                }
            });

            mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                    refresh();
                }
            });

            resultAdapter = new SearchResultAdapter(getActivity(), resultList, false, searchQuery, 0, false);
            mList.getRefreshableView().setAdapter(resultAdapter);

            resultAdapter.setSearchQuery(searchQuery);
            resultAdapter.hideSingleBookSearch();

            // A tapped hit is not opened here. Its ids go back to the caller, under the same extra
            // keys this fragment reads plus bookname and bookType.
            resultAdapter.setLinkItem(new SearchResultAdapter.LinkItem() {
                @Override
                public void linkItem(SearchResult.Hit itemId) {
                    Intent intent = new Intent();
                    intent.putExtra("bookid", itemId.bookid);
                    intent.putExtra("itemid", itemId.itemid);
                    intent.putExtra("bookname", itemId.bookname);
                    intent.putExtra("bookType", itemId.bookType);
                    // getActivity() is used here without a null check.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    protected String getTitleText() {
        return "相似条文";
    }
}
