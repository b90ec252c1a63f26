/*
 * Lists the items of one book fetched from the remote API and opens either a single item or the
 * book's reading view. onActivityCreated calls initView, which reads bookid, categoryId and
 * bookname from the intent, sets the title and wires list taps. It then calls loadData, whose
 * asynchronous response fills videoFilters and sets the adapter. List taps index videoFilters by
 * position, which matches the rows because both come from the same response. openRead forwards the
 * same three intent values.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.OftenItemAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.KnowledgeFilterModel;
import com.mivetro.model.VideoFilter;
import com.mivetro.utils.Utils;

import java.util.List;

public class OftenItemDetailFragment extends NavBarFragment {

    @Bind(R.id.often_item_detail_ListView)
    ListView mListView;

    private String bookId;
    private String bookName;
    private String categoryId;

    /**
     * Stays null until a response with status 7000 arrives; rows exist only after that, so a tap
     * always finds it set.
     */
    private List<VideoFilter> videoFilters;

    public void initView(){
        Intent intent = getActivityIntent();
        bookId = intent.getStringExtra("bookid");
        categoryId = intent.getStringExtra("categoryId");
        bookName = getActivityIntent().getStringExtra("bookname");
        // With an empty bookname, the title set by getTitleText stays in place.
        if (Utils.notEmpty(bookName)) setTitle(bookName);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),ItemActivity.class);
                intent.putExtra("itemid", videoFilters.get(position).getId());
                intent.putExtra("bookid", bookId);
                startActivity(intent);
            }
        });
    }

    public void loadData() {
        // categoryId and bookId must already be read by initView, which is why onActivityCreated
        // calls it first.
        RemoteApi.getInstance().getIndustryBookList(getActivity(), categoryId, bookId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isActivityAndResponseValid(response)) {
                    Gson gson = new Gson();
                    KnowledgeFilterModel videoFilterModel = gson.fromJson(response,KnowledgeFilterModel.class);
                    if(videoFilterModel != null){
                        // Only 7000 is handled as success here. Any other code goes with its
                        // message to Utils.statusValuesCode, and a null parse result is ignored.
                        if (videoFilterModel.getStatusCode() == 7000) {
                            videoFilters = videoFilterModel.getData();
                            OftenItemAdapter videoFilterAdapter = new OftenItemAdapter(videoFilterModel.getData(),getActivity());
                            mListView.setAdapter(videoFilterAdapter);
                        } else {
                            Utils.statusValuesCode(getActivity(), videoFilterModel.getStatusCode(), videoFilterModel.getMsg());
                        }
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    @OnClick(R.id.often_item_read_Button)
    public void openRead() {
        // Called through the ViewBinder's click listener on the read button.
        Intent intent = new Intent(getActivity(), OftenItemHtmlActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookname", bookName);
        startActivity(intent);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_often_item_detail, null, false);
        setRootView(v);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected String getTitleText() {
        return "重点条文";
    }

}
