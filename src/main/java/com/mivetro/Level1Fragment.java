/*
 * Shows the top-level categories from the remote API in a three-column grid and hands the chosen
 * one on to ScopeActivity. onActivityCreated first copies libtype and searchscopeid from the
 * hosting activity's intent, then requests the categories. On a successful response initView
 * builds the grid, whose click handler forwards those two values plus the tapped category's id.
 * When ScopeActivity finishes with RESULT_OK, the same result is set on this fragment's activity
 * and the screen navigates back, so success travels one level up. setupUI binds recyclerView, and
 * initView depends on that binding.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.LevelRecyclerViewAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.MyBook;
import com.mivetro.model.StatusMyBooks;
import com.mivetro.utils.Utils;
import com.mivetro.widget.GridDividerDecoration;

import java.util.List;

public class Level1Fragment extends NavBarFragment {

    /**
     * Copied from the launching intent in onActivityCreated and passed on unchanged to
     * ScopeActivity.
     */
    private String searchScopeId;

    /**
     * Stays 0 when the launching intent has no libtype extra.
     */
    private int libType = 0;

    @Bind(R.id.level_RecyclerView)
    RecyclerView recyclerView;

    private LevelRecyclerViewAdapter adapter2;

    @Override
    protected String getTitleText() {
        return "请选择一级分类";

    }

    /**
     * The click handler looks up the tapped position in the same gridModels list that backs the
     * adapter, so adapter rows and list indices must stay in step.
     */
    public void initView(final List<MyBook> gridModels){
         adapter2 = new LevelRecyclerViewAdapter(getActivity(), gridModels);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter2);
        // Item decorations accumulate on the RecyclerView, so each initView call adds another
        // divider decoration.
        recyclerView.addItemDecoration(new GridDividerDecoration(10, 4, 10, getActivity()));
        adapter2.setOnItemClick(new LevelRecyclerViewAdapter.OnItemClick() {
            @Override
            public void onItemClick(LevelRecyclerViewAdapter.MyViewHolder holder, int position) {
                MyBook mybook = gridModels.get(position);
                Intent intent = new Intent(getActivity(), ScopeActivity.class);
                intent.putExtra("libtype", libType);
                intent.putExtra("searchscopeid", searchScopeId);
                intent.putExtra("categoryId", mybook.getId());
                // Request code 1 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivityIntent();
        // libType and searchScopeId are read before the request goes out, so they are set by the
        // time a grid item can be tapped.
        libType = intent.getIntExtra("libtype", 0);
        searchScopeId = intent.getStringExtra("searchscopeid");

        RemoteApi.getInstance().getLevel1Categories(getContext(), new Response.Listener<String>() {
             @Override
             public void onResponse(String response) {
                 // Nothing happens for an empty response or once the fragment has no activity,
                 // which avoids building views for a detached fragment.
                 if(Utils.notEmpty(response) && getActivity()!= null){
                     StatusMyBooks status = new Gson().fromJson(response, StatusMyBooks.class);
                     // Only status code 7000 leads to the grid; any other code and its message go
                     // to Utils.statusValuesCode.
                     if (status.getStatusCode() == 7000) {
                         List<MyBook> gridModels = null;
                         if (status != null) {
                             gridModels = status.getData();
                             initView(gridModels);
                         }

                     } else {
                         Utils.statusValuesCode(getActivity(), status.getStatusCode(), status.getMsg());
                     }
                 }
             }
         },errorListener);

    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.level1fragment, null);
        setRootView(rootView);
        // The binding fills recyclerView, which initView uses later when the response arrives.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from ScopeActivity closes this screen too and reports RESULT_OK to whoever
        // started its activity; other results leave the screen open.
        if(resultCode == Activity.RESULT_OK){
            getActivity().setResult(Activity.RESULT_OK);
            navigateBack();
        }
    }
}
