/*
 * Lets the user toggle two library flags, one for comparison and one for search, and shows how
 * many books their library holds. initView fills the check boxes from locally saved user info and
 * then attaches listeners; loadData fetches fresh user info from the server only for the book
 * count. Each toggle updates the cached User, sends it to the server and saves it locally as JSON.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusUserModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.User;
import com.mivetro.utils.Utils;

public class MandatoryScopeFragment extends NavBarFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Loaded from local storage in initView; it stays null when nothing is stored or loading
     * throws, and toggles then still send requests, with a null user.
     */
    User currentUser;
    @Bind(R.id.mandatory_scope_contrast_item_CheckBox)
    CheckBox contrastItem_checkBox;
    @Bind(R.id.mandatory_scope_search_item_CheckBox)
    CheckBox searchItem_CheckBox;

    @Bind(R.id.mandatory_scope_book_count_TextView)
    TextView bookCount_TextView;

    public void initView() {
        // Any exception while reading the saved user is swallowed, so the boxes stay unchecked but
        // still get their listeners.
        try {
            currentUser = Utils.getUserInfo(getActivity());

            if (null != currentUser) {
                boolean isCheckedContrast = currentUser.isLibForCompare();
                boolean isCheckedSearch = currentUser.isLibForSearch();

                contrastItem_checkBox.setChecked(isCheckedContrast);
                searchItem_CheckBox.setChecked(isCheckedSearch);
            }
        } catch (Exception e) {

        }
        // Listeners are attached after setChecked, so filling in the saved state sends no update
        // requests.
        contrastItem_checkBox.setOnCheckedChangeListener(this);
        searchItem_CheckBox.setOnCheckedChangeListener(this);
    }


    public void loadData() {
        RemoteApi.getInstance().getUserInfo(getActivity(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server user is used only for the count and is not stored in
                        // currentUser.
                        if (isActivityAndResponseValid(response) && Utils.notEmpty(response)) {
                            Gson gson = new Gson();
                            StatusUserModel status = gson.fromJson(response, StatusUserModel.class);
                            if (null != status) {
                                int statusCode = status.getStatusCode();
                                if (statusCode == 7000) {
                                    User user = status.getUser();
                                    if (user != null) {
                                        int bookNumsInMyBooks = user.getLibBookCount();
                                        // Prefixing with "" makes a String; passing the int
                                        // straight to setText would be taken as a resource id.
                                        bookCount_TextView.setText("" + bookNumsInMyBooks);
                                    }
                                } else {
                                    Utils.statusValuesCode(getActivity(), status.getStatusCode(), status.getMsg(), false);
                                }
                            }
                        }
                    }
                },
                BaseFragment.errorListener);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    @Override
    protected String getTitleText() {
        return "强制搜索范围";
    }


    /**
     * Shared by both toggle requests: success stays silent, and only a status other than 7000 is
     * reported.
     */
    Response.Listener<String> updateListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            if (isActivityAndResponseValid(response)) {
                Gson gson = new Gson();
                StatusValueModel result = gson.fromJson(response, StatusValueModel.class);
                if (result.getStatusCode() != 7000) {
                    Utils.statusValuesCode(getActivity(), result.getStatusCode(), result.getMsg());
                }
            }
        }
    };

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_mandatory_scope, null, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both cases write the new flag to the cached user before sending it, so the request
        // carries the changed value.
        switch (compoundButton.getId()) {
            case R.id.mandatory_scope_contrast_item_CheckBox:
                if (null != currentUser) {
                    currentUser.setLibForCompare(b);
                }
                RemoteApi.getInstance().libForCompare(getActivity(), currentUser, updateListener, errorListener);
                break;
            case R.id.mandatory_scope_search_item_CheckBox:
                if (null != currentUser) {
                    currentUser.setLibForSearch(b);
                }
                RemoteApi.getInstance().libForSearch(getActivity(), currentUser, updateListener, errorListener);
                break;
        }
        // The user is saved locally as soon as the request is sent, before any reply, so the
        // stored flag keeps the change even if the server rejects it.
        if (null != currentUser) {
            Gson gson = new Gson();
            Utils.saveUserInfo(gson.toJson(currentUser), getActivity());
        }

    }
}
