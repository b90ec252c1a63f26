/*
 * Lists exam categories in a grid. onCreateView inflates and binds the GridView, then
 * onActivityCreated attaches the click handler before requesting the categories through RemoteApi.
 * The response JSON is parsed with Gson. On status 7000 the data replaces the category list and
 * feeds a new ExamTabAdapter; any other status is handed with its message to
 * Utils.statusValuesCode. A tap opens the category list for that entry when a token exists,
 * otherwise it starts the login screen for a result.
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
import com.mivetro.adapter.ExamTabAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.ExamTabModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExamTabFragment extends YTYMFragment {

    @Bind(R.id.exam_category_GridView)
    GridView mGridView;

    private ExamTabAdapter adapter;
    /**
     * Each successful response replaces this whole list, and the adapter is rebuilt from the same
     * list, so grid positions line up with its indexes.
     */
    private List<ExamTabModel.DataEntity> categories = new ArrayList<>();

    public void initView() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a token the tap does not open the category; it starts login with
                // REQUEST_CODE_FROM_LOGIN so the result can be matched when it returns.
                if (Utils.tokenExists(getActivity())) {
                    Intent intent = new Intent(getActivity(), ExamCategoryListActivity.class);
                    // The id and text of the tapped entry go to the category list screen as its
                    // categoryId and categoryName extras.
                    intent.putExtra("categoryId", categories.get(position).getId());
                    intent.putExtra("categoryName", categories.get(position).getText());

                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, Constants.REQUEST_CODE_FROM_LOGIN);
                }

            }
        });
    }

    public void loadData() {
        RemoteApi.getInstance().getExamCategory(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // When the base class check rejects the result, the method returns before parsing,
                // so the grid and the list stay as they were.
                if (!isActivityAndResponseValid(result)) {
                    return;
                }

                Gson g = new Gson();
                ExamTabModel examTabModel = g.fromJson(result, ExamTabModel.class);

                // If parsing yields null, the response is dropped with no adapter change and no
                // status message.
                if (examTabModel != null) {
                    if (examTabModel.getStatusCode() == 7000) {
                        categories = examTabModel.getData();

                        // A new adapter is built for each successful response instead of updating
                        // the existing one.
                        adapter = new ExamTabAdapter(categories, getActivity());
                        mGridView.setAdapter(adapter);
                    } else {
                        Utils.statusValuesCode(getActivity(), examTabModel.getStatusCode(), examTabModel.getMsg());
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exam_tab_fragment, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);

        return view;
    }
}
