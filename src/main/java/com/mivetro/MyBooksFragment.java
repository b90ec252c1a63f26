/*
 * Shows either the user's library or one search scope's books as an expandable list, and picks the
 * request by the libtype extra. loadData runs once the activity exists. It runs again whenever the
 * add screen, started with request 1, comes back. On a 7000 reply with data, it builds a fresh
 * ParentExpandableAdapter and fresh click listeners from the parsed books. The searchscopeid extra
 * is read both by the request and by the add button, so both screens work on the same scope.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.ParentExpandableAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.listener.MyBooksItemClickListener;
import com.mivetro.listener.MyBooksItemLongClickListener;
import com.mivetro.model.MyBook;
import com.mivetro.model.StatusMyBooks;
import com.mivetro.utils.Utils;

import java.util.List;

/**
 * The user's library ("libtype" 0) or the books of one search scope ("libtype" 1, "searchscopeid"),
 * as a tree of categories and books. A book opens its chapters (library only) or downloads; a long
 * press removes it; the tool button adds books through the category screens.
 */
public class MyBooksFragment extends NavBarFragment {

    /**
     * Built in setupUI and given a new adapter by each successful reply of loadData.
     */
    private ExpandableListView listView;

    /**
     * A missing extra counts as the library. Any value other than 0, not only 1, counts as a
     * search scope in getTitle, the add button and loadData.
     */
    private int getLibType() {
        return getActivityIntent().getIntExtra("libtype", 0);
    }

    @Override
    protected String getTitle() {
        return getLibType() == 0 ? "我的书库" : "搜索范围";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ExpandableListView(getActivity());
        listView.setGroupIndicator(null);
        setRootView(listView);
        return listView;
    }

    @Override
    protected void onNavBarReady() {
        ImageButton addButton = getToolButton();
        addButton.setImageResource(R.drawable.plus);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Level1Activity.class);
                intent.putExtra("libtype", getLibType());
                intent.putExtra("searchscopeid", getActivityIntent().getStringExtra("searchscopeid"));
                // The scope id is forwarded as read, and may be null in library mode.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reloads whatever the result code, so even a cancelled add refreshes the list.
        if (requestCode == 1) {
            loadData();
        }
    }

    protected void loadData() {
        final String searchScopeId = getActivityIntent().getStringExtra("searchscopeid");
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops before parsing when the base class's check fails.
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                StatusMyBooks status = new Gson().fromJson(response, StatusMyBooks.class);
                // 7000 is the success code. Any other code goes with the server's message to
                // Utils.statusValuesCode.
                if (status.getStatusCode() == 7000) {
                    List<MyBook> books = status.getData();
                    // A success with no data leaves the current list as it is rather than clearing
                    // it.
                    if (books == null) {
                        return;
                    }
                    // The adapter gets the scope id and libtype so its rows act for the right
                    // list. Its download callback is routed to downloadOffline.
                    ParentExpandableAdapter adapter = new ParentExpandableAdapter(getActivity(), books, searchScopeId, getLibType());
                    adapter.setParentDownloadFile(new ParentExpandableAdapter.ParentDownloadFile() {
                        @Override
                        public void parentDownloadFile(String bookId, int type) {
                            downloadOffline(bookId, type);
                        }
                    });
                    listView.setAdapter(adapter);
                    // Both listeners are replaced on every reload, so the long-press listener
                    // always holds the books list that was just shown.
                    listView.setOnChildClickListener(new MyBooksItemClickListener(getActivity(), listView, getLibType()));
                    listView.setOnItemLongClickListener(new MyBooksItemLongClickListener(getActivity(), searchScopeId, listView, books, true));
                } else {
                    Utils.statusValuesCode(getActivity(), status.getStatusCode(), status.getMsg());
                }
            }
        };
        // Both requests share one listener, so either reply must parse as StatusMyBooks.
        if (getLibType() == 0) {
            RemoteApi.getInstance().getLibrary(getActivity(), true, listener, errorListener);
        } else {
            RemoteApi.getInstance().getSearchScopeDetail(getActivity(), searchScopeId, 0, listener, errorListener);
        }
    }
}
