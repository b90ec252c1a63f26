/*
 * Shows two grids of categories loaded by one remote request and opens a detail screen for the
 * tapped entry. onCreateView inflates the layout and binds both grids, and onActivityCreated sends
 * the request. The request's listener parses the JSON with Gson and hands the first and second
 * lists of the data to initHotAdapter and initOtherAdapter. Each grid's click listener reads the
 * tapped entry's id from the list that filled that grid, and both grids are unbound in
 * onDestroyView.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.MainCategoryAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.MainCategoryModel;
import com.mivetro.utils.Utils;

import java.util.List;

public class MainCategoryFragment extends Fragment{

    @Bind(R.id.activity_category_hot_GridView)
    GridView categoryHot_GridView;
    @Bind(R.id.activity_category_other_GridView)
    GridView categoryOther_GridView;

    /**
     * Needs the grid bound by onCreateView; the same list backs both the adapter and the click
     * lookup, so positions line up.
     */
    public void initHotAdapter(final List<MainCategoryModel.DataEntity> list){
        MainCategoryAdapter adapter =  new MainCategoryAdapter(list, getActivity());
        categoryHot_GridView.setAdapter(adapter);
        categoryHot_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MainCategoryDetailActivity.class);
                intent.putExtra("categoryId", list.get(position).getId());
                // Opens the detail screen with request code 1 and the entry's id as the categoryId
                // extra; position indexes the list that filled this grid.
                startActivityForResult(intent, 1);
            }
        });
    }

    public void initOtherAdapter(final List<MainCategoryModel.DataEntity> list){
        // A null second list leaves the other grid without an adapter or a click listener.
        if (list != null) {
            MainCategoryAdapter adapter = new MainCategoryAdapter(list, getActivity());
            categoryOther_GridView.setAdapter(adapter);
            categoryOther_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getActivity(), MainCategoryDetailActivity.class);
                    intent.putExtra("categoryId", list.get(position).getId());
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RemoteApi.getInstance().getIndustry(getContext(), 2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utils.notEmpty(response)) {
                    // The response can arrive after the fragment has lost its activity or its view.
                    // Stop here then, because the adapters and the detail intent need both.
                    if (getActivity() == null || getView() == null) return;
                    MainCategoryModel mainCategoryModel = new Gson().fromJson(response, MainCategoryModel.class);
                    // Only status code 7000 fills the grids; any other code is passed, with the
                    // server message, to Utils.statusValuesCode.
                    if (mainCategoryModel.getStatusCode() == 7000) {
                        if(mainCategoryModel != null && mainCategoryModel.getData() != null && !mainCategoryModel.getData().isEmpty()){
                            initHotAdapter(mainCategoryModel.getData().get(0));

                            // The data holds one list per grid: with one list only the hot grid is
                            // filled, and with two or more the second fills the other grid while
                            // any further lists are not shown.
                            if (mainCategoryModel.getData().size() > 1) {
                                initOtherAdapter(mainCategoryModel.getData().get(1));
                            }
                        }
                    }else {
                        Utils.statusValuesCode(getActivity(), mainCategoryModel.getStatusCode(), mainCategoryModel.getMsg());
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.main_category_layout, null);
        // Binding here fills both grid fields before onActivityCreated starts the request that
        // uses them.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the grid fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
