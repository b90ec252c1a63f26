/*
 * Lists the user's search scopes and lets the user pick, add or delete one. The list is fetched
 * and rebuilt when the activity is created and on every resume. Tapping a row fetches that scope's
 * detail, stores it in the shared AppConstants.scopes, saves it and finishes with RESULT_OK. The
 * add button creates a scope on the server and opens MyBooksActivity for it. A long-press menu
 * removes a row through the adapter. Each list load sets scopes and scopeAdapter together, and the
 * tap and menu handlers read them.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter.SearchScopeAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;
import com.mivetro.model.Scope;
import com.mivetro.model.UserAllSearchScopeList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MySearchScopeFragment extends NavBarFragment {

    @Override
    protected String getTitle() {
        // Reads from the activity's resources, so the fragment must be attached.
        return getActivity().getResources().getString(
                R.string.title_activity_my_search_scope);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Bind(R.id.mysearch_scope_ListView)
    ListView scope_ListView;
    @Bind(R.id.mysearch_scope_Button)
    Button scope_Button;

    private SearchScopeAdapter scopeAdapter;
    private String selectedScopeId;// 搜索范围id
    private List<UserAllSearchScopeList> scopes;

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_search_scope, null);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list load is only queued here. The item listener and context menu are attached at
        // once, before any adapter exists.
        loadUserAllScope();
        searchListViewOnClick();
        registerForContextMenu(scope_ListView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen fetches the list again. On first
        // start it follows the request already queued in onActivityCreated.
        loadUserAllScope();
    }

    public void loadUserAllScope() {
        RemoteApi.getInstance().getUserAllSearchScope(getActivity(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // An empty reply or a detached fragment leaves the current list and
                        // adapter untouched.
                        if (MySearchScopeFragment.this.isActivityValid() && AppUtils.notEmpty(result)) {
                            Type type = new TypeToken<ArrayList<UserAllSearchScopeList>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // scopes and the adapter are replaced together, so row positions in
                            // the list match indexes into scopes.
                            scopes = gson.fromJson(result, type);
                            scopeAdapter = new SearchScopeAdapter(scopes, getActivity(), R.layout.searchscope_item);
                            scope_ListView.setAdapter(scopeAdapter);
                        }
                    }
                }, errorListener
        );
    }

    @OnClick(R.id.mysearch_scope_Button)
    public void addSearchScope() {
        // Both listeners dismiss this dialog first, before the validity check, so it closes
        // however the request ends.
        showProgressDialog("添加搜索范围", "正在添加");
        // 创建搜索范围
        RemoteApi.getInstance().createSearchScope(getActivity(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        dismissProgressDialog();
                        if (MySearchScopeFragment.this.isActivityValid() && AppUtils.notEmpty(result)) {
                            // The reply's searchScopeId is passed on to the books screen. This
                            // list changes only when loadUserAllScope runs again, as in onResume.
                            String searchScopeId = AppUtils.parseJsonString(result, "searchScopeId");
                            Intent intent = new Intent(MySearchScopeFragment.this.getActivity(),
                                    MyBooksActivity.class);
                            intent.putExtra("libtype", 1);
                            intent.putExtra("searchscopeid", searchScopeId);
                            startActivity(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        if (MySearchScopeFragment.this.isActivityValid()) {
                            Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                        }
                        AppUtils.processVolleyError(getActivity(), error);
                    }
                });
    }

    public void searchListViewOnClick() {
        scope_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                showProgressDialog("更改搜索范围", "变更中。。。。");
                // Taps can only happen once an adapter is set, and scopes is assigned at the same
                // moment, so position indexes a loaded entry.
                selectedScopeId = scopes.get(position).getSearchScopeId();
                // The row is marked selected before the detail request, so the selection shows
                // even if the request then fails.
                scopeAdapter.setSelectedPosition(position);// 更新ui
                scopeAdapter.notifyDataSetChanged();
                // 调用接口填充更改的内容
                RemoteApi.getInstance().getSearchScopeDetail(
                        getActivity(),
                        selectedScopeId,
                        1,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {
                                // Only a non-empty reply while attached applies the scope and
                                // closes the screen with RESULT_OK for the caller. Otherwise the
                                // dialog closes and the screen stays.
                                if (MySearchScopeFragment.this.isActivityValid() && AppUtils.notEmpty(result)) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ArrayList<Scope>>() {
                                    }.getType();
                                    // The shared AppConstants.scopes is replaced, not
                                    // appended to, then saved under the selected scope id.
                                    AppConstants.scopes.clear();
                                    ArrayList<Scope> nScopes = gson.fromJson(result, type);
                                    AppConstants.scopes.addAll(nScopes);
                                    // Saved under the chosen id after the shared list is filled,
                                    // so the stored copy matches AppConstants.scopes.
                                    AppUtils.saveScopes(selectedScopeId, AppConstants.scopes,
                                            getActivity());
                                    dismissProgressDialog();
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                } else if (MySearchScopeFragment.this.isActivityValid()) {
                                    dismissProgressDialog();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // When the fragment is detached, the dialog, toast and error
                                // handling are all skipped.
                                if (MySearchScopeFragment.this.isActivityValid()) {
                                    dismissProgressDialog();
                                    Toast.makeText(getActivity(), "更改失败",
                                            Toast.LENGTH_SHORT).show();
                                    AppUtils.processVolleyError(getActivity(), error);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The single item uses Menu.NONE, which is 0, as its id, and onContextItemSelected matches
        // on that same value.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == Menu.NONE) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // Looks up the scope by the row id the adapter reports in menuInfo.id, then removes it
            // through the adapter.
            UserAllSearchScopeList scope = (UserAllSearchScopeList) scopeAdapter.getItem((int) menuInfo.id);
            scopeAdapter.deleteItem(scope);
            result = true;
        } else {
            // Items from other menus get the default handling.
            result = super.onContextItemSelected(item);
        }
        return result;
    }
}
