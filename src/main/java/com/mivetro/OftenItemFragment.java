/*
 * Shows a category menu and the list of books for the selected category. Tapping a book opens its
 * detail screen when a token is stored, and opens login otherwise. After the activity is created,
 * initView registers listeners, then loadData fetches the top-level categories. Its callback picks
 * a first selection and calls the menu listener's onGetMap, which stores categoryId and runs
 * initListViewData. That second request fills the list and the videoFilters field, which the click
 * handler reads by position. A successful login result fetches the user info and saves it locally.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.OftenItemAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.KnowledgeFilterModel;
import com.mivetro.model.StatusUserModel;
import com.mivetro.model.User;
import com.mivetro.model.VideoFilter;
import com.mivetro.utils.Utils;
import com.mivetro.widget.ItemMenuView;

import java.util.List;

/**
 * 常用条文碎片
 */

public class OftenItemFragment extends YTYMFragment {
    @Bind(R.id.often_item_MenuView)
    ItemMenuView item_MenuView;
    @Bind(R.id.often_item_ListView)
    ListView mListView;
    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses this layout instead of
     * inflating it again.
     */
    private View rootView;
    /**
     * Id of the category currently shown; set by the menu listener and passed both to the list
     * request and to the detail screen.
     */
    private String categoryId;
    /**
     * Rows of the current list, replaced by each successful initListViewData response; the click
     * handler indexes it by row position.
     */
    private List<VideoFilter> videoFilters;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so layout params from the container are not applied to
            // the root.
            rootView = inflater.inflate(R.layout.often_item_fragment, null, false);
        }

        // Binding runs on every onCreateView, including when rootView is reused, so the fields
        // point at the views of the returned layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because loadData's callback fetches the listener that initView
        // sets on the menu and skips the first selection if it is null.
        initView();
        loadData();
    }

    public void initView() {
        item_MenuView.setOnMenuSelectDataChangedListener(new ItemMenuView.OnMenuSelectDataChangedListener() {

            @Override
            public void onSelectedDismissed(String categoryid, String classid) {

            }

            @Override
            public void onSubjectChanged(String id) {
                // A subject change and the initial selection from onGetMap both store the id and
                // reload the list, so the list follows the latest menu choice.
                categoryId = id;
                initListViewData();
            }

            @Override
            public void onViewClicked(View view) {

            }

            @Override
            public void onGetMap(String keyId) {
                categoryId = keyId;
                initListViewData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a token, login starts for a result handled in onActivityResult, and the
                // tapped book is not opened afterwards.
                if (Utils.tokenExists(getActivity())) {
                    Intent intent = new Intent(getActivity(), OftenItemDetailActivity.class);
                    intent.putExtra("categoryId", categoryId);
                    // position indexes videoFilters directly, which matches the rows because the
                    // adapter is built from the same list.
                    intent.putExtra("bookid", videoFilters.get(position).getId());
                    intent.putExtra("bookname", videoFilters.get(position).getText());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        RemoteApi.getInstance().getIndustry(getActivity(), 0, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Returns early when isActivityAndResponseValid rejects the response, so nothing
                // below parses it or touches views.
                if (!isActivityAndResponseValid(response)) {
                    return;
                }

                KnowledgeFilterModel model = new Gson().fromJson(response, KnowledgeFilterModel.class);
                if (model.getStatusCode() == 7000) {

                    // This local list shadows the field, so the menu data does not replace the
                    // list data used by item clicks.
                    List<VideoFilter> videoFilters = model.getData();

                    if (videoFilters != null && videoFilters.size() > 0) {
                        item_MenuView.setDataList(videoFilters);
                        ItemMenuView.OnMenuSelectDataChangedListener onMenuSelectDataChangedListener = item_MenuView.getOnMenuSelectDataChangedListener();
                        TextView titleView = item_MenuView.getTitleView();
                        if (onMenuSelectDataChangedListener != null) {
                            // Chooses the first selection. If category A has child B, B's id goes
                            // to onGetMap and the title reads "A - B". If A has no children, the
                            // title reads "A" and A's own id is loaded.
                            if (videoFilters.get(0).getChildren() != null && videoFilters.get(0).getChildren().size() > 0) {
                                onMenuSelectDataChangedListener.onGetMap(videoFilters.get(0).getChildren().get(0).getId());
                                titleView.setText(videoFilters.get(0).getText() + " - " + videoFilters.get(0).getChildren().get(0).getText());
                            } else {
                                titleView.setText(videoFilters.get(0).getText());
                                onMenuSelectDataChangedListener.onGetMap(videoFilters.get(0).getId());
                            }
                        }
                        item_MenuView.initCategory(videoFilters);
                    }
                } else {
                    // Any status other than 7000 is handed to Utils.statusValuesCode along with
                    // the server message.
                    String message = model.getMsg();
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), message);
                }
            }
        }, errorListener);
    }

    /**
     * 初始化ListView数据
     */
    public void initListViewData() {
        // Each call sends a new request for the current categoryId, and its callback sets a fresh
        // adapter instead of updating the old one.
        RemoteApi.getInstance().getIndustryCategoryList(getActivity(), categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }

                KnowledgeFilterModel model = new Gson().fromJson(response, KnowledgeFilterModel.class);
                // A null parse result, as Gson returns for an empty body, is ignored and leaves
                // the previous list in place.
                if (model != null) {
                    if (model.getStatusCode() == 7000) {
                        // The field and the adapter get the same list object, which keeps click
                        // positions aligned with the rows.
                        videoFilters = model.getData();
                        OftenItemAdapter adapter = new OftenItemAdapter(model.getData(), getActivity());
                        mListView.setAdapter(adapter);
                    } else {
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, errorListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only the login request code is handled; other codes end after the super call.
            case Constants.REQUEST_CODE_FROM_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful login the user info is fetched; the list itself is not
                    // reloaded here.
                    RemoteApi.getInstance().getUserInfo(getActivity(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (!isActivityAndResponseValid(response)) return;

                            StatusUserModel model = new Gson().fromJson(response, StatusUserModel.class);
                            if (model == null) return;
                            if (model.getStatusCode() == 7000) {
                                final User user = model.getUser();
                                if (user != null) {
                                    // The user is stored as its JSON text through
                                    // Utils.saveUserInfo.
                                    Utils.saveUserInfo(new Gson().toJson(user, User.class), getActivity());
                                }
                            } else {
                                Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg(), false);
                            }
                        }
                    }, errorListener);
                }
                break;
        }
    }
}
