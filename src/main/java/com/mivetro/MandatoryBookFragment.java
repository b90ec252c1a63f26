/*
 * Shows a grid of mandatory books fetched from the remote API and opens a book's catalog when a
 * cell is tapped. onCreateView inflates the layout and binds mGridView. onActivityCreated then
 * calls initView before loadData, so the click listener is on the bound grid before any adapter is
 * set. The response callback parses the JSON with Gson, replaces the books list and installs a new
 * MandatoryGridAdapter. A tap reads its item back from that adapter.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.MandatoryGridAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.MandatoryBookModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MandatoryBookFragment extends YTYMFragment {

    @Bind(R.id.mandatory_book_GridView)
    GridView mGridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied; the view
        // is returned for the fragment host to attach.
        View result = inflater.inflate(R.layout.activity_mandatory_book, null, false);
        setRootView(result);
        ButterKnife.bind(this,result);
        return result;
    }

    private List<MandatoryBookModel.DataEntity> books = new ArrayList<>();
    private MandatoryGridAdapter gridAdapter;

    public void initView() {
        mGridView.setTextFilterEnabled(true);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a catalog needs a stored token. Without one the user goes to
                // LoginActivity with the login request code, and the tapped book is not
                // remembered.
                if (Utils.tokenExists(getActivity())) {
                    MandatoryBookModel.DataEntity item = (MandatoryBookModel.DataEntity) parent.getAdapter().getItem(position);
                    if (item != null) {
                        Intent intent = new Intent(getActivity(), MandatoryCatalogActivity.class);
                        // The catalog fragment reads this id back under the same key,
                        // mandatoryBookId, in its initView.
                        intent.putExtra("mandatoryBookId", item.getId());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
                }
            }
        });
    }

    public void loadData() {
        RemoteApi.getInstance().getMandatoryBooks(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                MandatoryBookModel model = new Gson().fromJson(response, MandatoryBookModel.class);
                if (model != null) {
                    // Only status code 7000 fills the grid. Any other code goes to
                    // Utils.statusValuesCode with the server message, and a null model is ignored.
                    if (model.getStatusCode() == 7000) {
                        books = model.getData();
                        gridAdapter = new MandatoryGridAdapter(books, getActivity());
                        mGridView.setAdapter(gridAdapter);
                        gridAdapter.getOldList().addAll(model.getData());
                    } else {
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }
}
