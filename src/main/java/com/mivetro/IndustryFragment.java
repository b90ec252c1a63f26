/*
 * Lets the user pick industries as tags and submit the choice. When the activity is created,
 * initView wires the selection listener and loadData fetches the list. On status 7000 the list is
 * stored in industryList, and initAdapter builds the tag views and preselects entries whose type
 * is 1. The chosen positions live in selectedPositions, which initAdapter seeds and the select
 * listener later replaces. Confirming calls putUserSelect, as does onBackPressed; it maps the
 * positions to ids, sends them, refetches the user, caches it and finishes the activity with
 * RESULT_OK.
 */
package com.mivetro;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.model.IndustryModel;
import com.mivetro.model.PutIndustryModel;
import com.mivetro.model.StatusUserModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.User;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;
import com.mivetro.widget.FlowLayout;
import com.mivetro.widget.TagAdapter;
import com.mivetro.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndustryFragment extends NavBarFragment {
    @Bind(R.id.industry_flowlayout)
    TagFlowLayout industry_TagFlowLayout = null;

    /**
     * Null until the industry fetch succeeds. Positions in selectedPositions index into this list,
     * so both must come from the same load.
     */
    private List<IndustryModel.DataEntity> industryList = null;
    /**
     * Starts empty, so putUserSelect refuses to submit until something is selected or preselected.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public void initAdapter() {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Each tag is a flow_tv TextView labelled from industryList at that position rather than
        // from the passed item, so the adapter and the field must hold the same list.
        TagAdapter<IndustryModel.DataEntity> mAdapter = new TagAdapter<IndustryModel.DataEntity>(industryList) {
            @Override
            public View getView(FlowLayout parent, int position, IndustryModel.DataEntity o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv, parent, false);
                if (tv != null) {
                    tv.setText(industryList.get(position).getText());
                }
                return tv;
            }

        };

        industry_TagFlowLayout.setAdapter(mAdapter);
        List<Integer> selectedList = new ArrayList<>();

        // Entries with type 1 are preselected. For types [0,1,1], positions 1 and 2 go into both
        // the adapter's selection and selectedPositions, so a submit without any tap still sends
        // them.
        if (industryList != null) {
            if (industryList.size() > 0) {
                for (int i = 0; i < industryList.size(); i++) {
                    if (industryList.get(i).getType() == 1) {
                        selectedList.add(i);
                        selectedPositions.add(i);
                    }
                }
            }
        }

        mAdapter.setSelectedList(selectedList);
    }

    public void initView() {
        industry_TagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Takes over the layout's whole current set, replacing the seeded set rather than
                // merging with it.
                selectedPositions = selectPosSet;
            }
        });

        industry_TagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
    }

    @Override
    protected void bindBackButton() {
        // Back only closes the screen when the cached user already has an industry value;
        // otherwise it shows a short message and stays. It checks the stored user, not the current
        // tags, so a new selection only counts once putUserSelect has refreshed the cache. Any
        // exception while reading the cached user is swallowed and the screen stays open.
        View view = getActionBar().getCustomView();
        ImageButton back = (ImageButton) view.findViewById(R.id.activity_nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    User user = Utils.getUserInfo(getActivity());
                    if (Utils.notEmpty(user.getIndustry())) {
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "至少选择一项", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onNavBarReady() {
        // The right-hand action bar text serves as the submit button.
        TextView rightButton = (TextView) getViewById(R.id.action_bar_right);
        rightButton.setText("确认");
        rightButton.setTextSize(15);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit
                putUserSelect();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected String getTitleText() {
        return "选择行业";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_industry, null, false);
        setRootView(view);
        // Binding here fills industry_TagFlowLayout before initView and initAdapter use it from
        // onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    public void loadData() {
        // Requests the industry list with argument 1. Responses failing isActivityAndResponseValid
        // are dropped, and any status other than 7000 goes to Utils.statusValuesCode instead of
        // building tags.
        ServiceBroker.getInstance().getIndustry(getActivity(), 1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                Gson gson = new Gson();
                IndustryModel model = gson.fromJson(response, IndustryModel.class);
                if (model != null) {
                    if (model.getStatusCode() == 7000) {
                        industryList = model.getData();
                        initAdapter();
                    } else {
                        // 异常状态码
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before loadData, so the select listener is in place before the adapter is
        // attached.
        initView();
        loadData();
    }

    public void onBackPressed() {
        putUserSelect();
    }

    public void putUserSelect() {
        // Stops before any request when nothing is selected, which also covers the case where
        // industryList has not loaded, since nothing can be selected then.
        if (selectIsNull()) {
            return;
        }
        List<String> industryIdList = new ArrayList<>();
        // Example: selectedPositions {0, 3} becomes the ids of industryList entries 0 and 3;
        // HashSet iteration order decides the order of the ids.
        for (int selectedPosition : selectedPositions) {
            industryIdList.add(industryList.get(selectedPosition).getId());
        }

        PutIndustryModel model = new PutIndustryModel();
        model.setIndustries(industryIdList);

        // Three chained steps: update the industries; on 7000, refetch the user; on 7000 again,
        // save the user as JSON through Utils.saveUserInfo and finish with RESULT_OK. The success
        // toast appears as soon as the user response passes validation, before its status is
        // checked.
        ServiceBroker.getInstance().updateUserIndustry(getActivity(), model, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                Gson gson = new Gson();
                StatusValueModel model = gson.fromJson(response, StatusValueModel.class);
                if (model != null) {
                    if (model.getStatusCode() == 7000) {
                        ServiceBroker.getInstance().getUserInfo(getActivity(), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (!isActivityAndResponseValid(response)) {
                                    return;
                                }
                                Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                Gson gson = new Gson();
                                StatusUserModel model = gson.fromJson(response, StatusUserModel.class);
                                if (model != null) {
                                    if (model.getStatusCode() == 7000) {
                                        User user = model.getUser();
                                        if (user != null) {
                                            String str = new Gson().toJson(user, User.class);
                                            Utils.saveUserInfo(str, getActivity());
                                        }
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    } else {
                                        // 异常状态码
                                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg(), false);
                                    }
                                }
                            }
                        }, errorListener);
                    } else {
                        // 异常状态码
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A failed update logs the error and closes the screen if the activity is still valid.
            // Failures of the later user fetch go to the shared errorListener instead.
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.logVolleyError(error);

                if (isActivityValid()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Returns true after showing a toast when the set is empty; true tells putUserSelect not to
     * submit.
     */
    public boolean selectIsNull() {
        int count = selectedPositions.size();
        if (count == 0) {
            Toast.makeText(getActivity(), "请选择至少一项行业", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
