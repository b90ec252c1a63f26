/*
 * Lists earlier feedback entries and lets the user submit new feedback. setupUI inflates and binds
 * the views. onActivityCreated then creates the adapter over the shared list and requests the
 * feedback history. The response appends to that same list and notifies the adapter. Submitting
 * sends the text along with optional book and item ids taken from the hosting activity's intent,
 * and closes the activity on success.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.FeedbackAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.UserFeedBack;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈列表
 */
public class UserFeedBackFragment extends NavBarFragment {
    @Bind(R.id.user_feed_back_ListView)
    ListView mListView;

    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned, or the adapter will not see new entries.
     */
    List<UserFeedBack.DataEntity> list = new ArrayList<>();
    FeedbackAdapter mAdapter;
    @Bind(R.id.user_feed_back_EditText)
    EditText editText;

    public void initView() {
        mAdapter = new FeedbackAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
    }

    public void loadData() {
        RemoteApi.getInstance().getUserFeedBack(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isActivityAndResponseValid(response)) {
                    UserFeedBack userFeedBack = new Gson().fromJson(response, UserFeedBack.class);
                    if (userFeedBack != null) {
                        if (userFeedBack.getStatusCode() == 7000) {
                            // New entries are appended to the list the adapter already holds
                            // rather than replacing it.
                            list.addAll(userFeedBack.getData());
                            if (list != null) {
                                // With 5 or more entries the list anchors to the bottom, so the
                                // last entries show first. With up to 4 entries it fills from the
                                // top.
                                if (list.size() > 4) {
                                    mListView.setStackFromBottom(true);
                                } else {
                                    mListView.setStackFromBottom(false);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Any status other than 7000 is passed to statusValuesCode together
                            // with the server's message.
                            Utils.statusValuesCode(getActivity(), userFeedBack.getStatusCode(), userFeedBack.getMsg());
                        }
                    }
                }
            }
        }, errorListener);
    }

    @Override
    protected String getTitleText() {
        // The title comes from the intent extra. It falls back to the default text when that extra
        // is absent or empty.
        String title_activity = getActivityIntent().getStringExtra("title_activity");
        if (Utils.notEmpty(title_activity)) {
            return title_activity;
        }
        return "用户反馈";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_feed_back, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.user_feed_back_Button)
    public void submitFeedBack() {
        String string = editText.getText().toString();
        String bookid = getActivityIntent().getStringExtra("bookid");
        String itemid = getActivityIntent().getStringExtra("itemid");
        // Missing ids are replaced by empty strings, so the request always carries both
        // parameters.
        if (!Utils.notEmpty(itemid)) {
            itemid = "";
        }
        if (!Utils.notEmpty(bookid)) {
            bookid = "";
        }
        // Input that is empty or only whitespace sends nothing. Non-blank input is sent untrimmed.
        if (Utils.notEmpty(string.trim())) {
            RemoteApi.getInstance().userSubmitFeedBack(getActivity(), bookid, string, itemid, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (isActivityAndResponseValid(response)) {
                        StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                        if (statusValueModel.getStatusCode() == 7000) {
                            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                            // After the success toast, the hosting activity is closed, which
                            // returns the user to the previous screen.
                            getActivity().finish();
                        } else {
                            Utils.statusValuesCode(getActivity(), statusValueModel.getStatusCode(), statusValueModel.getMsg());
                        }
                    }
                }
            }, errorListener);
        }
    }
}
