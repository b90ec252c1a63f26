/*
 * Shows a searchable, paged list of knowledge entries filtered by a category menu, and opens an
 * entry's detail screen or the login screen when a row is tapped. onCreateView inflates the layout
 * once and binds the view fields, then onActivityCreated runs initView a single time to request
 * the categories and wire up every listener. Choosing a category or editing the search text calls
 * refresh, which resets paging and starts a new request sequence before loadData fetches page 0. A
 * pull fetches the next page and appends it to the same list. Replies that belong to an older
 * sequence are dropped.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.KnowledgeFilterAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.KnowledgeFilterItemModel;
import com.mivetro.model.KnowledgeFilterModel;
import com.mivetro.model.StatusUserModel;
import com.mivetro.model.User;
import com.mivetro.model.VideoFilter;
import com.mivetro.utils.Utils;
import com.mivetro.widget.SelectMenuView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFilterFragment extends YTYMFragment {
    @Bind(R.id.knowledge_filter_MenuView)
    SelectMenuView filter_MenuView;

    @Bind(R.id.knowledge_search_textview)
    AutoCompleteTextView editTextView;

    @Bind(R.id.knowledge_filter_ListView)
    PullToRefreshListView mList;

    /**
     * Kept across calls to onCreateView, so the layout is inflated only once and the same views
     * are reused if the fragment's view is created again.
     */
    private View rootView;
    private KnowledgeFilterAdapter adapter;
    /**
     * Set when a page returns fewer than 10 items and cleared by refresh; the only thing it
     * changes is the pull label.
     */
    private boolean noMoreData = false;
    /**
     * Holds the id of the current category choice and is sent with every search. It stays empty
     * until a menu callback sets it.
     */
    public String categoryId = "";
    private String keyword = "";
    private int pageSize = 20;
    /**
     * Zero-based page number sent to searchKnowledge. A pull increments it, refresh sets it back
     * to 0, and a failed status steps it back one.
     */
    private int pageIndex = 0;
    /**
     * Generation counter: refresh increments it and loadData captures it, so a late reply from an
     * earlier search cannot add rows to the new list. Example: typing "a" starts sequence 1 and
     * "ab" starts sequence 2; if the reply for 1 then arrives, 1 != 2 and it is ignored.
     */
    private int requestSeq = 0;
    /**
     * Guards initView so listeners and the adapter are set up only once, even if onActivityCreated
     * runs again for the same instance.
     */
    private boolean initialized = false;

    /**
     * The same list object is handed to the adapter and changed in place (clear, addAll), followed
     * by notifyDataSetChanged, so it must never be replaced by a new list.
     */
    private List<KnowledgeFilterItemModel.DataEntity> items = new ArrayList<>();

    /**
     * Fetches the categories, fills the menu and selects the first one through onGetMap, which
     * sets categoryId and triggers a search. If the first category has children, its first child's
     * id is used and the title reads "Parent - Child"; otherwise the category's own id is used and
     * the title shows its text alone. Without a listener, nothing is selected and the title is
     * left unchanged.
     */
    public void initSelectMenuView() {
        RemoteApi.getInstance().getKnowledgeCategory(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops when the activity is gone or the body is empty, so no views are touched
                // once the fragment is no longer shown.
                if (!isActivityValid() || !Utils.notEmpty(response)) return;
                Gson gson = new Gson();
                KnowledgeFilterModel model = gson.fromJson(response, KnowledgeFilterModel.class);

                // On any status other than 7000 the message is shown through
                // Utils.statusValuesCode, and the menu keeps its previous state.
                if (model.getStatusCode() != 7000) {
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                    return;
                }

                List<VideoFilter> data = model.getData();

                if (data != null && data.size() > 0) {
                    filter_MenuView.setDataList(data);
                    SelectMenuView.MenuSelectCallback menuSelectDataChangedListener = filter_MenuView.getOnMenuSelectDataChangedListener();
                    TextView titleView = filter_MenuView.getTitleView();
                    if (menuSelectDataChangedListener != null) {
                        if (data.get(0).getChildren() != null && data.get(0).getChildren().size() > 0) {
                            menuSelectDataChangedListener.onGetMap(data.get(0).getChildren().get(0).getId());
                            titleView.setText(data.get(0).getText() + " - " + data.get(0).getChildren().get(0).getText());
                        } else {
                            titleView.setText(data.get(0).getText());
                            menuSelectDataChangedListener.onGetMap(data.get(0).getId());
                        }
                    }

                    filter_MenuView.initCategory(data);
                }

            }
        }, BaseFragment.errorListener);
    }

    /**
     * Must run after onCreateView has bound the view fields. The adapter is created only when
     * mList is not null, and refresh relies on that adapter.
     */
    public void initView() {
        initSelectMenuView();
        editTextView.requestFocus();

        editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isShow = false;
                // Only the search action is handled. Returning true consumes it, while any other
                // action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService != null) {
                        // The keyboard is hidden using the decor view's window token before the
                        // search starts.
                        systemService.hideSoftInputFromWindow(getActivityWindow().getDecorView().getWindowToken(), 0);
                    }
                    refresh();
                    isShow = true;
                }
                return isShow;
            }
        });

        editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the text carries any UnderlineSpan, such as one an input method may add to
                // text it is still composing, no search is started. Once no UnderlineSpan is
                // present, every edit starts a new search.
                String query = editTextView.getText().toString();
                Object spans[] = s.getSpans(0, query.length(), Object.class);
                boolean onUnderlineSpan = false;
                if (null != spans) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            onUnderlineSpan = true;
                            break;
                        }
                    }
                }
                if (!onUnderlineSpan) {
                    refresh();
                }
            }
        });

        // Both selection callbacks replace categoryId and restart the search from page 0.
        // Dismissal and view clicks are ignored.
        filter_MenuView.setOnMenuSelectDataChangedListener(new SelectMenuView.MenuSelectCallback() {
            @Override
            public void onSubjectChanged(String keyId) {
                categoryId = keyId;
                refresh();
            }

            @Override
            public void onGetMap(String mapValue) {
                categoryId = mapValue;
                refresh();
            }

            @Override
            public void onSelectedDismissed(String subjectSelected, String classSelected) {

            }

            @Override
            public void onViewClicked(View v) {

            }
        });

        if (mList != null) {
            // Sends the user to login only when no token is stored. It always returns true, so the
            // long press is consumed.
            mList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!Utils.tokenExists(getContext())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    return true;
                }
            });
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A negative id marks a row with no adapter item behind it. Any other id is
                    // used as an index into items.
                    if (id < 0) return;
                    if (Utils.tokenExists(getContext())) {
                        Intent intent = new Intent(getActivity(), KnowledgeHtmlActivity.class);
                        intent.putExtra("knowledgeId", items.get((int) id).getId());
                        intent.putExtra("query", items.get((int) id).getWord());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // Started for a result so that onActivityResult can fetch the user's
                        // details after a successful login.
                        startActivityForResult(intent, Constants.REQUEST_CODE_FROM_LOGIN);
                    }
                }
            });
            mList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // The labels are set only when the pull enters PULL_TO_REFRESH. The
                    // last-updated line shows either the no-more-data text or the current date and
                    // time in abbreviated form.
                    if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                        refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                        refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");
                        if (noMoreData) {
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                        } else {
                            String label = DateUtils.formatDateTime(getContext(),
                                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);

                        }
                    }
                }
            });
            mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Advances to the next page. loadData appends that page to items and does not
                    // clear the list.
                    pageIndex++;
                    loadData();
                }
            });

            adapter = new KnowledgeFilterAdapter(getActivity(), items);
            mList.getRefreshableView().setAdapter(adapter);
        }
    }

    /**
     * Reads the keyword from the field, requests the page given by categoryId, pageIndex and
     * pageSize, and on success appends the rows, notifies the adapter and ends the refresh
     * spinner. Clearing is left to refresh.
     */
    public void loadData() {
        if (editTextView.getText() != null)
            keyword = editTextView.getText().toString();
        final int seq = requestSeq;
        RemoteApi.getInstance().searchKnowledge(getActivity(), categoryId, pageIndex, keyword, pageSize, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) return;
                if (seq != requestSeq) return;
                Gson gson = new Gson();
                KnowledgeFilterItemModel model = gson.fromJson(response, KnowledgeFilterItemModel.class);
                if (model != null) {
                    if (model.getStatusCode() != 7000) {
                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                        // The failed page is asked for again on the next pull.
                        if (pageIndex > 0) pageIndex--;
                        // The spinner is also ended on failure, so the user can pull again.
                        mList.onRefreshComplete();
                        return;
                    }
                    items.addAll(model.getData());
                    // Example: a page of 7 rows sets noMoreData, while a full page of 20 leaves it
                    // false.
                    if (model.getData().size() < 10)
                        noMoreData = true;
                    adapter.notifyDataSetChanged();
                    mList.onRefreshComplete();
                }
            }
        }, BaseFragment.errorListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            initialized = true;
            initView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from login fetches the user info. The user is stored as JSON
        // through Utils.saveUserInfo, and the list is not reloaded.
        if (requestCode == Constants.REQUEST_CODE_FROM_LOGIN && resultCode == Activity.RESULT_OK) {
            RemoteApi.getInstance().getUserInfo(getActivity(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isActivityAndResponseValid(response)) return;
                    Gson gson = new Gson();
                    StatusUserModel model = gson.fromJson(response, StatusUserModel.class);
                    if (model != null) {
                        if (model.getStatusCode() != 7000) {
                            Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg(), false);
                        } else {
                            User user = model.getUser();
                            if (user != null) {
                                String dataJson = gson.toJson(user, User.class);
                                Utils.saveUserInfo(dataJson, getActivity());
                            }

                        }
                    }
                }
            }, BaseFragment.errorListener);
        }
    }

    /**
     * 重置数据
     */
    public void refresh() {
        // Order matters: requestSeq is raised before loadData so that any reply still pending
        // becomes stale, and items is emptied and the adapter notified so the list shows no rows
        // until the new page arrives.
        pageIndex = 0;
        requestSeq++;
        noMoreData = false;
        items.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and not attached. Binding runs on every call so the fields
        // always point at the views of the kept rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.knowledge_filter_activity, null, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
