/*
 * Shows a company's members in a pull-to-refresh list, where each pull asks the server for the
 * next page and appends it. onActivityCreated builds the adapter over the members list, wires the
 * row-click, pull-label and refresh listeners, and then starts the first load. refresh requests
 * the current pageIndex for the company id in the hosting activity's intent. Its success callback
 * parses a JSON array into members and redraws the list, and its error callback moves pageIndex
 * back. Tapping a member opens their profile, or the login screen when no token is stored.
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
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.MemberAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.CompanyAllMember;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司成员
 */
public class CompanyMemberFragment extends NavBarFragment {

    @Bind(R.id.company_member_PullList)
    PullToRefreshListView mListView;
    private MemberAdapter adapter;
    /**
     * Page that refresh asks for. It is 0 for the first load and is raised by one before each
     * pull's request.
     */
    private int pageIndex = 0;
    /**
     * Set when a page comes back empty. It only changes the last-updated label; later pulls still
     * request further pages.
     */
    private boolean noMoreData = false;

    /**
     * Backing list passed to the adapter. Each successful response appends to it, and the click
     * handler reads rows back through the adapter.
     */
    private List<CompanyAllMember> members = new ArrayList<>();

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_company_member, null, false);
        setRootView(root);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new MemberAdapter(members, getActivity(), R.layout.row_member);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //跳转到相应的个人信息页面
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppUtils.tokenExists(getActivity())) {
                    CompanyAllMember memberListEntity = (CompanyAllMember) adapter.getItem((int) id);
                    Intent it = new Intent(getContext(), ProfileActivity.class);
                    it.putExtra("userName", memberListEntity.getUsername());
                    startActivity(it);
                } else {
                    // Started for a result with REQUEST_CODE_FROM_LOGIN, so the result that comes
                    // back when login finishes carries that code.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), Constants.REQUEST_CODE_FROM_LOGIN);
                }
            }
        });

        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Labels are rewritten each time the list enters the pull state, so the
                // last-updated line reflects noMoreData at that moment.
                if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                    refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");

                    if (noMoreData) {
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有更多成员");
                    } else {
                        String label = DateUtils.formatDateTime(getAppContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("加载更多成员 : " + label);
                    }
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after the initial load of page 0, the first pull asks for page 1 and
                // the second for page 2.
                pageIndex++;
                refresh();
            }
        });

        // Initial load with pageIndex 0, after the adapter and listeners are in place. The fragment
        // is retained, so after a rotation the members already loaded are kept.
        if (members.isEmpty()) refresh();
    }

    @Override
    protected String getTitleText() {
        return "公司成员";
    }

    //回调刷新
    protected void refresh() {
        // The company id is read from the hosting activity's intent on every call, not cached.
        String companyId = getActivityIntent().getStringExtra("companyId");
        RemoteApi.getInstance().getCompanyAllMember(getActivity(), companyId, pageIndex,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (AppUtils.notEmpty(response)) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // CompanyAllMember objects rather than plain maps.
                            List<CompanyAllMember> items = gson.fromJson(response, new TypeToken<ArrayList<CompanyAllMember>>() {
                            }.getType());

                            // A null or empty array appends nothing and marks the end of the data.
                            if (items != null && items.size() > 0) {
                                members.addAll(items);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                noMoreData = true;
                            }

                            //标识列表现在已经被更新
                            if (mListView != null) {
                                mListView.onRefreshComplete();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    // Example: if the pull for page 2 fails, pageIndex goes back to 1, so the next
                    // pull's increment asks for page 2 again. The index never drops below 0.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failed page is asked for again on the next pull.
                        if (pageIndex > 0) pageIndex--;
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                        // The error is passed on to the errorListener field after the pull state
                        // has been closed.
                        errorListener.onErrorResponse(error);
                    }
                });
    }
}
