/*
 * Lets the user search books and atlases by keyword, tick results and send the ticked ids to the
 * server, or, when opened with a categoryId or questionId, shows a server-supplied list of scopes
 * whose rows open ChaptersActivity. Each committed text change resets paging and calls refresh,
 * which appends one page of hits to the shared adapter. Pulling the list asks for the next page.
 * setupUI must bind the views before onActivityCreated uses filterText, and setupPullRefreshList
 * needs both mList and a non-null adapter. chapterMode, searchKeyword, pageIndex and hasNoMoreData
 * are shared between the text watcher, refresh and the list listeners.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.BookSearchAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.BookNameSearchScope;
import com.mivetro.model.ExpertBookScope;
import com.mivetro.model.Scope;
import com.mivetro.model.StatusSearchAuto;
import com.mivetro.model.StatusValueModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通过书名搜索图书增加到我的书库
 */
public class BookSearchFragment extends NavBarFragment {

    /**
     * Request code for ChaptersActivity; onActivityResult matches it to pass an OK result on to
     * this screen's caller.
     */
    private static final int REQUEST_CHAPTERS = 100;

    /**
     * Page number sent to searchAutoV3; set to 0 for each new keyword and raised by one on each
     * pull, so pages pile up in the adapter.
     */
    private int pageIndex = 0;
    /**
     * Set when a response has zero hits, fewer than 20 hits, or in chapter mode; read by the pull
     * listener to choose the last-updated label.
     */
    private boolean hasNoMoreData = false;
    /**
     * Last keyword searched; compared with new text to decide whether to clear the list, and with
     * each response's captured keyword to drop stale answers.
     */
    private String searchKeyword;
    /**
     * When non-null, addToMyLibs updates this search scope instead of the user's own books.
     */
    private String searchScopeId;

    @Bind(R.id.activity_booksearch_filter) EditText filterText;

    @Bind(R.id.book_search_name_clear_ImageView)
    ImageView clear_ImageView;

    //错误提示
    @Bind(R.id.book_search_null_Linear)
    LinearLayout bookSearchNull_Linear;

    /**
     * Confirm button, hidden until at least one row is ticked; its click runs addToMyLibs.
     */
    private TextView rightButton;

    /**
     * Setting empty text fires afterTextChanged, which clears the list, resets searchKeyword and
     * hides this icon.
     */
    @OnClick(R.id.book_search_name_clear_ImageView)
    public void clearSearch() {
        filterText.setText("");
    }

    @Bind(R.id.activity_booksearch_list)
    PullToRefreshListView mList;
    private BookSearchAdapter adapter;

    /**
     * True when a categoryId or questionId extra is present; switches typing to local filtering,
     * row clicks to opening chapters, and turns paging off.
     */
    private boolean chapterMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected void onNavBarReady() {
        // May be null, so every later use of rightButton checks for it.
        rightButton = (TextView) getViewById(R.id.action_bar_right);
        if (rightButton != null) {
            rightButton.setText("确定");
            rightButton.setVisibility(View.INVISIBLE);

            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addToMyLibs();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        String categoryId = null;
        String questionId = null;

        // Cleared first so it stays null when there is no intent.
        searchScopeId = null;

        Intent intent = getIntent();
        if(intent != null) {
            searchScopeId = intent.getStringExtra("searchscopeid");
            categoryId = intent.getStringExtra("categoryId");
            questionId = intent.getStringExtra("questionId");
        }

        // 文本输入
        filterText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // In chapter mode the adapter exists only after the server list arrives, so typing
                // before then does nothing.
                if(adapter == null) return ;

                if(chapterMode) {
                    // Filters the already loaded scopes locally; no request is made.
                    adapter.getFilter().filter(s.toString());
                } else {
                    String filterKey = filterText.getText().toString();
                /*
                    空字符串 不进行搜索
                 */
                    if (filterKey == null || filterKey.length() == 0) {
                        // Setting searchKeyword to "" makes the next non-empty text count as a new
                        // keyword.
                        adapter.clear();
                        searchKeyword = "";
                        //清空全部按钮 隐藏
                        clear_ImageView.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        clear_ImageView.setVisibility(View.VISIBLE);
                    }
                    /*
                       过滤输入法 不进行搜索
                     */
                    Object[] spans = s.getSpans(0, filterKey.length(), Object.class);
                    boolean hasUnderLine = false;
                    if (spans != null) {
                        for (Object o : spans) {
                            if (o instanceof UnderlineSpan) {
                                hasUnderLine = true;
                                break;
                            }
                        }
                    }
                    if (hasUnderLine) return;
                    // A changed keyword drops the old results before page 0 is requested for it.
                    if (!filterKey.equals(searchKeyword)) {
                        adapter.clear();
                    }
                    searchKeyword = filterKey;
                    // A new keyword starts again from page 0 with paging allowed.
                    pageIndex = 0;
                    hasNoMoreData = false;
                    refresh();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            public void onTextChanged(CharSequence s, int start, int before,int count) {}
        });

        // Turned off in chapter mode so the empty keyword-search adapter is not created.
        boolean doSearch = true;

        // When both extras are given, questionId decides the request below.
        if(categoryId != null || questionId != null) {
            chapterMode = true;

            // Hidden because rows here have no checkboxes to confirm.
            TextView actionBarRight = (TextView) getViewById(R.id.action_bar_right);
            if (actionBarRight != null) {
                actionBarRight.setVisibility(View.INVISIBLE);
            }

            setTitle("考试规范列表");
            showProgressDialog("获取规范列表", "正在读取数据，请稍候。。。");

            Response.Listener<String> booksListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String content) {
                    if (isActivityAndResponseValid(content)) {
                        Gson gson = new Gson();
                        ExpertBookScope result = gson.fromJson(content, ExpertBookScope.class);
                        // Any other status code is handed to Utils.statusValuesCode together with
                        // the server message.
                        if (result.getStatusCode() == 7000) {

                            List<Scope> resultList = result.getData();
                            if (resultList != null && isActivityValid()) {

                                // The whole scope list comes in this one response, so there is no
                                // further page.
                                hasNoMoreData = true;

                                // Created here rather than up front, so setupPullRefreshList runs
                                // only once the list exists; row clicks then cast items to Scope.
                                adapter = new BookSearchAdapter<>(getContext(), R.layout.child, resultList);
                                if (mList != null) setupPullRefreshList();
                                adapter.setShowCheckbox(false);
                                adapter.setShowArrowRight(true);
                                adapter.notifyDataSetChanged();

                                if(mList != null) mList.onRefreshComplete();
                            }
                        } else {
                            Utils.statusValuesCode(getActivity(), result.getStatusCode(), result.getMsg());
                        }
                    }

                    // Runs after every outcome of this listener, including an invalid response.
                    closeProgressBar();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.processVolleyError(YTYMApplication.mContext, error);
                    closeProgressBar();
                }
            };

            if (questionId != null) {
                RemoteApi.getInstance().getBooksForQuestion(getContext(), questionId, booksListener, errorListener);
            } else {
                RemoteApi.getInstance().getBooksForExamCategory(getContext(), categoryId, booksListener, errorListener);
            }

            doSearch = false;
        }

        if(doSearch) {
            // Starts empty, typed for search hits; refresh fills it page by page.
            adapter = new BookSearchAdapter<>(getContext(), R.layout.child, new ArrayList<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity>());
            adapter.setShowCheckbox(true);
            adapter.setShowArrowRight(false);

            setupPullRefreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode ==  REQUEST_CHAPTERS) {

            if (resultCode == Activity.RESULT_OK) {
                // Forwards the chapters screen's OK to this activity's caller and closes it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    /**
     * Shows a progress dialog and requests page pageIndex of searchKeyword for hit types 0 and 1.
     * A current, valid answer is appended to the adapter.
     */
    protected void refresh() {

        showProgressDialog("查找","正在查找。。。");
        // Captured so the listener can tell whether searchKeyword changed while the request was in
        // flight.
        final String keyword = searchKeyword;

        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String content) {

                // An answer for an earlier keyword, still in flight when the text changed, is
                // dropped.
                if (!isActivityAndResponseValid(content) || !TextUtils.equals(keyword, searchKeyword)) return;

                Gson gson = new Gson();
                StatusSearchAuto result = gson.fromJson(content, StatusSearchAuto.class);
                if (result.getStatusCode() == 7000) {

                    // No hits shows the empty-state view. Otherwise a short page marks the end: 12
                    // hits gives 12 < 20 and sets hasNoMoreData, while a full 20 leaves it false.
                    if (result.getData().getHits().getTotal() == 0) {
                        hasNoMoreData = true;
                        if(!chapterMode) bookSearchNull_Linear.setVisibility(View.VISIBLE);
                    } else {
                        if(!chapterMode) bookSearchNull_Linear.setVisibility(View.GONE);
                        if (result.getData().getHits().getHits().size() < 20)
                            hasNoMoreData = true;
                    }
                    // Appends, so pages build up; a fresh keyword's list was already cleared in
                    // afterTextChanged.
                    adapter.addAll(result.getData().getHits().getHits());
                    adapter.notifyDataSetChanged();

                    // Stops the pull-to-refresh spinner started by a pull.
                    if(mList != null) mList.onRefreshComplete();
                } else {
                    Utils.statusValuesCode(getActivity(), result.getStatusCode(), result.getMsg());
                }

                closeProgressBar();
            }
        };

        // 0: 图书, 1: 图集
        List<Integer> hitTypes = new ArrayList<Integer>();
        hitTypes.add(0);
        hitTypes.add(1);
        RemoteApi.getInstance().searchAutoV3(getContext(), hitTypes, searchKeyword, pageIndex, "", "", listener, errorListener);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_book_search, null);
        setRootView(view);
        ButterKnife.bind(this,view);

        // 默认过滤文本框失去焦点
        filterText.clearFocus();

        return view;
    }

    protected void addToMyLibs() {
        // Maps each ticked id to its hit type.
        Map<String, Integer> selectedMap = adapter.getSelectedBooks();
        //调用服务器增加书籍
        final BookNameSearchScope bookNameSearchScope = new BookNameSearchScope();
        List<String> bookIdList = new ArrayList<>();
        List<String> atlasIdList = new ArrayList<>();
        Iterator<String> bookIt = selectedMap.keySet().iterator();
        // Ids are sorted by hit type. For example {a: 0, b: 1} gives bookIdList [a] and
        // atlasIdList [b], and other types are left out. The same list objects are set again after
        // each add.
        while (bookIt.hasNext()) {
            String bookId = bookIt.next();
            int hitType = selectedMap.get(bookId);

            if (hitType == 0) {
                bookIdList.add(bookId);
                bookNameSearchScope.setBookIdList(bookIdList);
            } else if (hitType == 1) {
                atlasIdList.add(bookId);
                bookNameSearchScope.setAtlasIdList(atlasIdList);
            }
        }

        Response.Listener<String> updateListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String content) {

                if (!isActivityAndResponseValid(content)) return;

                Gson gson = new Gson();
                StatusValueModel result = gson.fromJson(content, StatusValueModel.class);
                if (result.getStatusCode() == 7000) {
                    Toast.makeText(getActivity(),"添加成功",Toast.LENGTH_LONG).show();

                    // On success, finishes with RESULT_OK so the caller can reload.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    Utils.statusValuesCode(getActivity(), result.getStatusCode(), result.getMsg());
                }
            }
        };

        // With nothing ticked, no request is sent and a toast is shown instead.
        if (selectedMap.size() > 0) {
            // libtype only picks which statistics event is logged.
            int libtype = getIntent().getIntExtra("libtype", 0);
            bookNameSearchScope.setType(1);
            if (searchScopeId != null) {
                RemoteApi.getInstance().updateSearchScope(getActivity(), true, searchScopeId, null, bookNameSearchScope, updateListener, errorListener);
            } else {
                RemoteApi.getInstance().updateMyBook(getActivity(), true, null, bookNameSearchScope, updateListener, errorListener);
            }

            // Logged when the request is sent, before its outcome is known.
            Utils.addStatistics(libtype == 0 ? "AddMyBook" : "AddMySearch", null);
        } else {
            Toast.makeText(getContext(), "当前选择为空",Toast.LENGTH_LONG).show();
        }
    }

    protected void setupPullRefreshList() {

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Header rows added by the pull list report a negative id; for other rows the id
                // is used as the adapter index.
                if (id < 0) return;

                if(chapterMode) {
                    Scope item = (Scope) adapter.getItem((int) id);

                    Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                    intent.putExtra("bookname", item.text);
                    intent.putExtra("bookid", item.id);
                    // Hands on this screen's confirm and expectedansweritem extras to the chapters
                    // screen unchanged.
                    intent.putExtra("confirm",
                            getIntent().getIntExtra("confirm", 0));
                    intent.putExtra("expectedansweritem",
                            getIntent().getStringExtra("expectedansweritem"));
                    // Its result arrives in onActivityResult under REQUEST_CHAPTERS.
                    startActivityForResult(intent, REQUEST_CHAPTERS);

                } else {
                    StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity current =
                            (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity) adapter.getItem((int) id);
                    // The row's checkbox is flipped by hand, and the adapter's selection is then
                    // kept in step with it.
                    CheckBox selected = (CheckBox) view.findViewById(R.id.child_cb);
                    selected.toggle();
                    if (selected.isChecked()) {
                        adapter.addScope(current.get_source());
                    } else {
                        adapter.removeScope(current.get_source());
                    }

                    // The confirm button is shown only while the selection is non-empty.
                    if (rightButton != null) {
                        Map<String, Integer> selectedMap = adapter.getSelectedBooks();
                        if (selectedMap != null && selectedMap.size() > 0) {
                            rightButton.setVisibility(View.VISIBLE);
                        } else {
                            rightButton.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });

        mList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

                // Labels are only set when the pull first reaches the pull-to-refresh state.
                if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                    refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");

                    if (hasNoMoreData) {
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                    } else {
                        String label = DateUtils.formatDateTime(
                                getAppContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                    }
                }
            }
        });

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The chapter list has no keyword and no further page.
                if (chapterMode) {
                    mList.onRefreshComplete();
                    return;
                }
                // The next page is appended; pageIndex keeps counting until a new keyword resets
                // it.
                pageIndex++;
                refresh();
            }
        });

        ListView refreshableView = mList.getRefreshableView();
        // Set last, after the listeners, and needs adapter to be non-null already.
        refreshableView.setAdapter(adapter);
    }

    @Override
    protected String getTitleText() {
        return "按书名添加";
    }
}
