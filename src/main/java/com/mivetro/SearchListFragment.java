/*
 * Shows paged search results in a pull-to-refresh list and loads them through RemoteApi. A caller
 * builds it with getInstance and may set the book, category, code level and listener before
 * onActivityCreated. That method reads the query and search type from the arguments, builds the
 * adapter in initList and starts reload. Each fetchPage call asks for the next page, and its
 * listener appends entries to the shared results list that the adapter shows, toggles the empty
 * view and ends the refresh. Pulling the list calls refresh, which fetches one more page without
 * clearing.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.SearchResultAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.Scope;
import com.mivetro.model.SearchResult;
import com.mivetro.model.StatusSearchListResultModel;
import com.mivetro.model.StatusSearchResult;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends BaseFragment{

    /**
     * Values of searchType2 that fetchPage uses to pick the request when codeLevel is neither 4
     * nor 5.
     */
    public static final int SEARCH_TYPE_GENERAL = 0;

    public static final int SEARCH_TYPE_BOOK = 1;

    public static final int SEARCH_TYPE_SECTION = 2;

    @Bind(R.id.item_empty_Linear)LinearLayout empty_LinearLayout;

    /**
     * Assigned by ButterKnife.bind in onCreateView; initList skips all setup while it is still
     * null.
     */
    @Bind(R.id.activity_search_list)
    PullToRefreshListView mList = null;

    /**
     * Next page to request. Each fetchPage call sends the current value and then increments it, so
     * calls after reload request 0, 1, 2 and so on.
     */
    private int page = 0;

    /**
     * Set when a response has no entries or fewer than 10; in this class it only changes the
     * last-updated label in the pull listener.
     */
    private boolean endReached = false;

    /**
     * Search text read from the arguments; an empty string makes reload return without fetching.
     */
    private String query2 = "";

    /**
     * Listener for the requests made without code level 4 or 5; fetchPage creates it on first use
     * and reuses it for every later page.
     */
    private Response.Listener<String> responseListener = null;

    private SearchResultAdapter adapter = null;

    /**
     * The adapter is given this same list in initList, so responses append to it and reload clears
     * it in place rather than replacing the instance.
     */
    private List<Object> results = new ArrayList<Object>();

    private String bookId;

    private String categoryId2;

    private int searchType2 = 0;

    private boolean mandatory = true;

    private boolean linkItemEnabled = false;

    private boolean normHasScope2 = false;

    private boolean searchMandatory;

    /**
     * -1 keeps the normal search path, while 4 and 5 switch fetchPage to book search; any value
     * other than -1 makes a status other than 7000 notify statusCodeListener.
     */
    private int codeLevel = -1;

    /**
     * Called on a status other than 7000 when codeLevel is not -1, so it must be set through
     * setStatusCodeListen before such a response arrives.
     */
    private StatusCodeListener statusCodeListener;

    /**
     * While true, a section search sends no request and fetchPage only ends the refresh.
     */
    private boolean firstOpenMandatory = true;

    public interface SetStatusCodeListen{
        public void setStatusCodeListen();
    }

    /**
     * Callback the fragment invokes when a search returns a status other than 7000 while a code
     * level is set.
     */
    public interface StatusCodeListener{

        void setStatusCodeListen();
    }

    /**
     * Type and query go into the arguments because onActivityCreated reads them from there; the
     * other flags are set directly on the instance. The type set through setType is overwritten
     * from the arguments later.
     */
    public static SearchListFragment getInstance(int type, String query, List<Scope> scopes,
                                                 boolean isMandatory, boolean linkItemEnabled, boolean normHasScope, boolean searchMandatory){
        SearchListFragment fragment = new SearchListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("search_type", type);
        bundle.putString("query", query);
        fragment.setArguments(bundle);
        fragment.setType(type);
        fragment.setSearchMandatory(searchMandatory);
        fragment.setMandatory(isMandatory);
        fragment.setLinkItem(linkItemEnabled);
        fragment.setNormHasScope(normHasScope);
        return fragment;
    }


    /**
     * Starts again from page 0 and clears the results and end flag before fetching, so the first
     * response fills an empty list instead of appending to old entries.
     */
    protected void reload(){
        if("".equals(query2)){ return; }
        page = 0;
        results.clear();
        endReached = false;
        fetchPage();
    }

    protected void fetchPage(){

        // Code levels 4 and 5 search books of type 1 or 2 respectively
        if(codeLevel == 4 || codeLevel == 5) {

            // page++ sends the current page and advances it; for example, codeLevel 5 with page 2
            // requests book type 2, page 2, and leaves page at 3.
            RemoteApi.getInstance().searchBook(getContext(), query2,
                    codeLevel == 4 ? 1 : 2, page++,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (!isActivityAndResponseValid(response)) { return; }

                            StatusSearchResult result = new Gson().fromJson(response, StatusSearchResult.class);

                            if(result != null) {
                                if (result.getStatusCode() == 7000) {
                                    try {
                                        // A shard total of 0 ends paging without changing the
                                        // adapter type or the list.
                                        if (result.getData().get_shards().getTotal() == 0) {
                                            endReached = true;
                                        } else {
                                            // A page with fewer than 10 hits is the last one
                                            if (result.getData().getHits().getHits().size() < 10) {
                                                endReached = true;
                                            }

                                            // Type 1 here and 0 in the other listener keep the
                                            // adapter's type matched to the response that filled
                                            // the list.
                                            adapter.setType(1);
                                            results.addAll(result.getData().getHits().getHits());
                                        }

                                        // The empty view depends on the whole accumulated list,
                                        // not on this page alone.
                                        if (results.size() == 0) {
                                            empty_LinearLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            empty_LinearLayout.setVisibility(View.GONE);
                                        }

                                        adapter.notifyDataSetChanged();
                                        mList.onRefreshComplete();

                                    } catch (Exception e) {
                                    }
                                } else {

                                    // When a code level is set, the host is notified before Utils
                                    // reports the status code and message.
                                    if (codeLevel != -1) {
                                        statusCodeListener.setStatusCodeListen();
                                    }
                                    Utils.statusValuesCode(getActivity(), result.getStatusCode(), result.getMsg());
                                }
                            }
                        }
                    }, errorListener);
        }else {
            if(responseListener == null){
                responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any exception from parsing or from the chained getters is caught and
                        // passed to Utils.logException.
                        try { if(!isActivityValid()){ return; }

                            if(Utils.notEmpty(response)) {
                                StatusSearchListResultModel model =
                                        new Gson().fromJson(response, StatusSearchListResultModel.class);
                                if (model.getStatusCode() == 7000) {
                                    if (model != null) {
                                        // An empty data list ends paging. A page of 7 entries is
                                        // appended and also ends it, while a page of exactly 10
                                        // leaves more pages to fetch.
                                        if (model.getData().size() == 0) {
                                            endReached = true;
                                        } else {
                                            adapter.setType(0);
                                            results.addAll(model.getData());
                                            // A page with fewer than 10 results is the last one
                                            if (model.getData().size() < 10) {
                                                endReached = true;
                                            }
                                        }

                                        if (results.size() == 0) {
                                            empty_LinearLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            empty_LinearLayout.setVisibility(View.GONE);
                                        }

                                        adapter.notifyDataSetChanged();
                                        mList.onRefreshComplete();
                                    }
                                } else {
                                    if(codeLevel != -1) {
                                        statusCodeListener.setStatusCodeListen();
                                    }

                                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                                }
                            }
                        }catch (Exception e){
                            Utils.logException(e);
                        }
                    }
                };
            }

            // General searches, and section searches once firstOpenMandatory is false, go to
            // searchV3 with the book, category and code level filters. Book searches pass
            // searchType2, which is 1, as the book type.
            if (searchType2 == SEARCH_TYPE_GENERAL) {
                RemoteApi.getInstance().searchV3(getContext(), query2, page++, bookId, categoryId2,codeLevel, searchMandatory, responseListener, errorListener);
            } else if (searchType2 == SEARCH_TYPE_BOOK) {
                RemoteApi.getInstance().searchBook(getContext(), query2, searchType2, page++, responseListener, errorListener);
            } else if(searchType2 == SEARCH_TYPE_SECTION && !firstOpenMandatory){
                RemoteApi.getInstance().searchV3(getActivity(), query2, page++,bookId, categoryId2, codeLevel, searchMandatory,responseListener, errorListener);
            } else {
                // Any other case, such as a section search while firstOpenMandatory is still true,
                // sends nothing and only stops the refresh indicator.
                mList.onRefreshComplete();
            }
        }
    }

    public String getBookId(){
        return bookId;
    }

    public String getCategoryId(){
        return categoryId2;
    }

    /**
     * Unlike reload, this also returns for a null query before restarting the search.
     */
    protected void beginSearch(){
        if(query2 == null || "".equals(query2)){
            return;
        }
        reload();
    }

    /**
     * Needs mList to be bound, so it runs after onCreateView. It connects the pull listeners and
     * creates the adapter over the shared results list.
     */
    protected void initList(){
        if(mList != null) {
            mList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // Only the pull-to-refresh state updates the labels. The last-updated text is
                    // a fixed one once endReached is set, and otherwise ends with the current date
                    // and time.
                    if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                        refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                        refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");
                        if (endReached) {
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                        } else {
                            String dateStr = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME);
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + dateStr);
                        }
                    }
                }
            });
            mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull loads the next page rather than restarting, because refresh calls
                    // fetchPage without reload's reset.
                    refresh();
                }
            });
            // Built from the current query2, searchType2 and flags, so these must already hold
            // their final values when initList runs.
            adapter = new SearchResultAdapter(getActivity(), results, mandatory, query2, searchType2,linkItemEnabled);

            mList.getRefreshableView().setAdapter(adapter);
            adapter.setSearchQuery(query2);
            // Tapping a linked entry returns its book and item fields to the calling activity with
            // RESULT_OK and closes that activity.
            adapter.setLinkItem(new SearchResultAdapter.LinkItem() {
                @Override
                public void linkItem(SearchResult.Hit hit) {
                    Intent intent = new Intent();
                    intent.putExtra("bookid", hit.bookid);
                    intent.putExtra("itemid", hit.itemid);
                    intent.putExtra("bookname", hit.bookname);
                    intent.putExtra("bookType", hit.bookType);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }

    public boolean isFirstOpenMandatory() {
        return firstOpenMandatory;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The query is read before initList so the adapter gets it, and initList runs before
        // reload so the adapter exists when the first response uses it.
        searchType2 = getArguments().getInt("search_type");
        query2 = getArguments().getString("query");
        initList();
        reload();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_list, null);
        // Binding here sets mList and empty_LinearLayout, which initList and both response
        // listeners use.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void refresh(){
        fetchPage();
    }

    public void setBookId(String bookId){
        this.bookId = bookId;
    }

    public void setCategoryId(String categoryId){
        this.categoryId2 = categoryId;
    }

    /**
     * Affects only requests made after the call, so set it before reload for the first page to use
     * it.
     */
    public void setCodeLevel(int codeLevel){
        this.codeLevel = codeLevel;
    }
    /**
     * Setting it to false lets section searches send requests from the next fetch on.
     */
    public void setFirstOpenMandatory(boolean firstOpenMandatory){
        this.firstOpenMandatory = firstOpenMandatory;
    }

    public void setLinkItem(boolean linkItem){
        this.linkItemEnabled = linkItem;
    }

    public void setMandatory(boolean mandatory){
        this.mandatory = mandatory;
    }

    public void setNormHasScope(boolean normHasScope){
        this.normHasScope2 = normHasScope;
    }

    public void setSearchMandatory(boolean searchMandatory){
        this.searchMandatory = searchMandatory;
    }

    public void setStatusCodeListen(StatusCodeListener statusCodeListen){
        this.statusCodeListener = statusCodeListen;
    }

    public void setType(int type){
        this.searchType2 = type;
    }

}
