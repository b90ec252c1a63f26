/*
 * Shows a paged list of hint search results for a query taken from the activity's intent, and
 * steps through those results when bus events arrive. setupUI wires the list and then sends the
 * first getHints request. Each successful response appends that page's hits to searchResult,
 * advances page and posts the selected hit as a TipEvent. The shared loading flag keeps the row
 * click, the pull from the bottom and the next-tip event from starting a second request while one
 * is in flight. Tapping a hit opens TipDetailActivity, and RequestEvent types 0 and 1 move
 * selectedIndex back or forward, fetching another page when it runs past the end.
 */
package com.mivetro;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.model.RequestEvent;
import com.mivetro.model.SearchResult;
import com.mivetro.model.TipEvent;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.ActivityHelper;
import com.mivetro.util.AppUtils;

import de.greenrobot.event.EventBus;

public class TipsFragment extends NavBarFragment {

    private LinearLayout contentLayout;
    private String questionId;
    private String categoryId;
    /**
     * Holds every hit loaded so far. It stays null until the first parsed response, and later
     * pages are appended to it rather than replacing it.
     */
    private SearchResult searchResult;
    private boolean loaded = false;
    PullToRefreshListView listView;
    TipsAdapter adapter;
    String query;
    /**
     * True while a getHints call is pending. It is set before each request and cleared by both
     * listeners.
     */
    boolean loading;
    String scopes;
    /**
     * Zero-based index of the next page to request. It advances only after a non-empty response.
     */
    int page;
    /**
     * Index into searchResult.hits of the tip last opened or stepped to. It can run one past the
     * loaded hits while the next page is being fetched.
     */
    int selectedIndex;
    @Bind(R.id.progress) ProgressBar mProgressBar;

    public TipsFragment() {
    }

    @Override
    protected void onNavBarReady() {
        super.onNavBarReady();
        hideToolButton();
    }

    @Override
    protected String getTitle() {
        return "智能提示";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tips, null);
        setRootView(view);
        listView = (PullToRefreshListView)view.findViewById(R.id.tipsfragment_listview);
        // Only a pull at the bottom of the list triggers onRefresh, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ButterKnife.bind(this, view);

        // The search parameters come from the hosting activity's intent and are reused unchanged
        // for every page request.
        query = getActivityIntent().getStringExtra("query");
        scopes = getActivityIntent().getStringExtra("scopes");
        categoryId = getActivityIntent().getStringExtra("categoryId");
        questionId = getActivityIntent().getStringExtra("questionId");
        page = 0;

        adapter = new TipsAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of hit indexes, so position 0 is ignored and
                // position p opens hit p-1. With 5 hits, positions 1 to 5 open hits 0 to 4, and
                // position 6 requests the next page.
                if(position > 0 && position < searchResult.hits.size() + 1){
                    Bundle data = new Bundle();
                    selectedIndex = position - 1;
                    SearchResult.Hit hit = searchResult.hits.get(selectedIndex);

                    data.putString("bookid", hit.bookid);
                    data.putString("itemid", hit.itemid);
                    data.putString("categoryId", categoryId);
                    // questionId is passed on only when the intent supplied one.
                    if (questionId != null){
                        data.putString("questionId", questionId);
                    }
                    ActivityHelper.startActivity(getActivity(), TipDetailActivity.class, data);
                } else if (position == searchResult.hits.size() + 1) {
                    if (!loading) {
                        loading = true;
                        RemoteApi.getInstance().getHints(getActivity(), query, scopes, page, hintsListener, errorListener);
                    }
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The pull loads the next page unless a request is already running. The refresh
                // indicator closes at once rather than when the response arrives.
                if (!loading) {
                    loading = true;
                    RemoteApi.getInstance().getHints(getActivity(), query, scopes, page, hintsListener, errorListener);
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        });

        // Update the loading labels while the list is being pulled.

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(final PullToRefreshBase<ListView> refreshView,
                                    final PullToRefreshBase.State state, final PullToRefreshBase.Mode direction) {
                // Labels are reset only when a pull starts. The last-updated line shows a fixed
                // message while a request is running, and the current date and time otherwise.
                if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {

                    refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");

                    if (loading) {
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                    } else {
                        String label = DateUtils.formatDateTime(getAppContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        // Ask the LoadingLayout to update it's label
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                    }
                }
            }
        });
        // loading is set before the first request, so a pull or row click during it does not send
        // a duplicate request for page 0.
        loading = true;
        RemoteApi.getInstance().getHints(getActivity(), query, scopes, page, hintsListener, errorListener);
        return view;
    }

    /**
     * Handles one page of hints. An empty response only clears loading and the progress bar, and
     * leaves page unchanged.
     */
    Response.Listener<String> hintsListener = new Response.Listener<String>()
    {
        @Override
            public void onResponse (String result){
            loading = false;
            if(mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (AppUtils.notEmpty(result)){
                try{
                    // The first parsed page becomes searchResult. Each later page's hits are
                    // appended in order, so the indexes of earlier hits stay valid.
                    SearchResult sr = SearchResult.parse(result, 0);
                    if (sr != null) {
                        if(searchResult == null){
                            searchResult = sr;
                        } else {
                            for (SearchResult.Hit h : sr.hits){
                                searchResult.hits.add(h);
                            }
                        }
                    }
                } catch (Exception e){
                    AppUtils.logException(e);
                }

                // page advances after any non-empty response, including one that failed to parse.
                // postCurrentTip then re-posts the selected hit, which is what delivers the tip
                // after a next-tip event ran past the end.
                adapter.notifyDataSetChanged();
                page ++;
                postCurrentTip();
            }
        }
    };

    /**
     * Clears loading so a later pull or event can retry. View updates and error reporting are
     * skipped once the activity is no longer valid.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener(){
        @Override
            public void onErrorResponse(VolleyError volleyError){
            loading = false;
            if (isActivityValid()) {
                if(mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                AppUtils.processVolleyError(getContext(), volleyError);
            }
        }
    };




    /**
     * EventBus delivers this on the main thread. Type 0 steps to the previous hit, type 1 steps to
     * the next, and other types are ignored.
     */
    public void onEventMainThread(RequestEvent requestEvent) {
        int n = adapter.getCount();
        switch (requestEvent.type) {
            case 0:
                if(selectedIndex > 0) {
                    selectedIndex --;
                    postCurrentTip();
                }
                break;
            case 1:
                // n is decremented inside the test, so this compares with the last index. With 10
                // hits and selectedIndex 8, it moves to 9. At 9, it moves to 10 and fetches the
                // next page, and the response posts hit 10 if that page added one.
                if (selectedIndex < --n) {
                    selectedIndex ++;
                    postCurrentTip();
                } else if (!loading) {
                    // Past the last loaded tip: fetch the next page
                    selectedIndex ++;
                    loading = true;
                    RemoteApi.getInstance().getHints(getActivity(), query, scopes, page, hintsListener, errorListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a TipEvent with the selected hit's book and item ids. Nothing is posted while no
     * result is loaded or while selectedIndex is past the loaded hits.
     */
    private void postCurrentTip() {
        if(selectedIndex < adapter.getCount() && searchResult != null) {
            SearchResult.Hit hit = searchResult.hits.get(selectedIndex);
            EventBus.getDefault().post(new TipEvent(hit.bookid, hit.itemid));
        }

    }





    /**
     * Reads searchResult.hits live from the fragment, so appending hits and calling
     * notifyDataSetChanged is enough to grow the list.
     */
    class TipsAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public TipsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports zero rows until the first response is parsed.
            return searchResult == null ? 0 : searchResult.hits.size();
        }

        @Override
        public Object getItem(int i) {
            return searchResult == null ? null : searchResult.hits.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public View getView(int pos, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Recycled rows reuse the ViewHolder stored in their tag, which avoids repeated
            // findViewById calls.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.tip_list_item, null);
                holder.chapterView = (TextView)convertView.findViewById(R.id.chapter);
                holder.contentView = (TextView)convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            SearchResult.Hit ehit = searchResult.hits.get(pos);

            holder.chapterView.setText(ehit.bookname);

            // Hit content is parsed as HTML markup and rendered as styled text.
            holder.contentView.setText(Html.fromHtml(ehit.content));
            return convertView;
        }

        class ViewHolder {
            TextView chapterView;
            TextView contentView;
        }
    }





}
