/*
 * Shows the job list of one company. onActivityCreated reads the companyId extra from the hosting
 * activity's intent and passes it to loadJobList. loadJobList requests the list through RemoteApi;
 * failures go to the inherited errorListener. The response body is parsed as a JSON array of
 * JobBean, and a new JobListAdapter over that list is set on the list view. job_ListView is set by
 * ButterKnife in setupUI, before the request is made.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter.JobListAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.JobBean;
import com.mivetro.utils.Utils;

import java.util.ArrayList;

public class JobListFragment extends NavBarFragment {
    @Bind(R.id.job_ListView)
    ListView job_ListView;

    /**
     * companyId is passed on as read, so it is null when the intent lacks the extra.
     */
    public void loadJobList(String companyId) {
        RemoteApi.getInstance().getCompanyJobList(getActivity(), companyId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response arrives asynchronously, so it is dropped once the activity
                        // is no longer valid.
                        if (!isActivityValid()) {
                            return;
                        }
                        // An empty, unparseable or null-parsing body leaves the list as it was.
                        if (Utils.notEmpty(response)) {
                            Gson gson = new Gson();
                            ArrayList<JobBean> companys;
                            try {
                                // A TypeToken is needed to keep the generic element type; for
                                // example "[]" yields an empty list and an empty adapter, while a
                                // literal "null" body yields null.
                                companys = gson.fromJson(response, new TypeToken<ArrayList<JobBean>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                companys = null;
                            }
                            if (companys != null) {
                                JobListAdapter jobAdapter = new JobListAdapter(companys, getActivity(),R.layout.job_item);
                                // The adapter is only attached while the bound view is still
                                // present.
                                if (job_ListView != null) {
                                    job_ListView.setAdapter(jobAdapter);
                                }
                            }

                        }
                    }
                }, errorListener);
    }

    @Override
    protected String getTitleText() {
        return "职位列表";
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The extra key "companyId" must match the one set by whoever starts this screen.
        String companyId = getActivityIntent().getStringExtra("companyId");
        loadJobList(companyId);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_job_list,null,false);
        setRootView(rootView);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

}
