/*
 * Runs a paged keyword search for exam questions and shows the hits in a pull-to-refresh list. A
 * search starts from the action bar's search field, its keyboard search key or the tool button.
 * Each request sends the keyword, the next page index and a scope list built from the paper
 * categories passed in the intent or from question ids fetched remotely. Replies append to the
 * hits list that backs the adapter, and a generation counter drops replies to superseded searches.
 * Tapping a hit opens ExamActivity, and RequestEvent messages then step back or forward through
 * the hits, loading another page when stepping past the last loaded one.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter.SearchClassifyAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.ActivityHelper;
import com.mivetro.util.AppUtils;
import com.mivetro.model.PaperBean;
import com.mivetro.model.RequestEvent;
import com.mivetro.model.Scope;
import com.mivetro.model.SearchExamQuestionModel;
import com.mivetro.model.TipEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchQuestionFragment extends NavBarFragment implements PageRefreshable {

    private AutoCompleteTextView searchBar = null;

    @Bind(R.id.activity_search_topic_list)
    PullToRefreshListView mList;

    /**
     * Keyword of the current search; refresh and the next-question path request further pages with
     * it, while searchAction replaces it and resets paging.
     */
    private String keyword = "";
    /**
     * Next page to request; searchQuestions sends the current value and then increments it, so a
     * fresh search sends 0 and the following page request sends 1.
     */
    private int pageIndex = 0; //页码
    /**
     * Set once a page comes back with total 0 or fewer than 10 hits; it stops the next-question
     * path from fetching more and switches the pull label.
     */
    private boolean noMoreData = false;

    private ImageButton clearButton;

    /**
     * The adapter is built over this same list, so it is cleared and appended in place rather than
     * reassigned.
     */
    private List<SearchExamQuestionModel.Hit> hits = new ArrayList<>();

    private SearchClassifyAdapter<SearchExamQuestionModel.Hit> adapter = null;
    private int subjectType = 0;
    /**
     * Read from the searchQuestionSource extra: SOURCE_PAPER scopes requests to the children of
     * the passed papers, 1 scopes them to puzzleIds, and any other value sends no request.
     */
    private int searchSource;
    /**
     * Replaced asynchronously by getMyPuzzleCategoryId; a search sent before that reply arrives
     * uses this empty list.
     */
    private List<String> puzzleIds = new ArrayList<>();
    private List<PaperBean> paperList;
    /**
     * Index into hits of the question opened from this list; set on tap and moved by RequestEvent.
     */
    private int currentIndex;
    /**
     * 1 while a forward step waits for the next page; the reply then shows the question and resets
     * it to 0.
     */
    private int pendingAdvance;
    /**
     * Bumped when a new search starts, so responses to earlier searches are ignored.
     */
    private int searchGeneration;

    public final static int SOURCE_PAPER = 0;

    /**
     * The search field and clear button live in the action bar's custom view, so they are looked
     * up here, once the nav bar is ready.
     */
    @Override
    protected void onNavBarReady() {
        initSearchBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_search;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void bindBackButton() {
        ImageButton btnReturn = (ImageButton) getViewById(R.id.activity_nav_back);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToActivity();
            }
        });
    }

    @Override
    protected void setupSearchButton() {
        // The tool button runs the same searchAction as the keyboard's search key.
        ImageButton imageView = getToolButton();
        imageView.setImageResource(R.drawable.search);
        imageView.setColorFilter(getResources().getColor(R.color.appcolor));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        paperList = new ArrayList<>();
        Intent intent = getIntent();
        // paperBean carries a JSON array of PaperBean; when it is absent paperList stays the empty
        // list created above, so convertList yields no scopes.
        String serializable = intent.getStringExtra("paperBean");
        searchSource = intent.getIntExtra("searchQuestionSource", SOURCE_PAPER);
        String categoryId = intent.getStringExtra("categoryId");
        // Source 1 needs the puzzle id list; the request is asynchronous, so its result is not yet
        // in puzzleIds for the search call below.
        if (searchSource == 1 && categoryId != null) {
            getMyPuzzleCategoryId(categoryId);
        }
        Type type = new TypeToken<ArrayList<PaperBean>>() {
        }.getType();
        if (serializable != null) {
            paperList = new Gson().fromJson(serializable, type);
        }
        // initList runs first so the adapter exists before any reply calls notifyDataSetChanged on
        // it.
        initList();
        // keyword starts as an empty string, so startNewSearch issues no request here unless
        // keyword was set before this point.
        startNewSearch(keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so RequestEvent posts reach onEventMainThread for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_search_classify, null);
        ButterKnife.bind(this, view);
        return view;
    }

    protected void initList() {
        if (mList != null) {
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id, not the position, indexes the adapter; rows with a negative id have
                    // no adapter item and are ignored. currentIndex is recorded so later
                    // RequestEvent steps start from the tapped hit.
                    if (id >= 0) {
                        // Without a stored token the tap opens LoginActivity instead of the
                        // question.
                        if (AppUtils.tokenExists(getContext())) {
                            SearchExamQuestionModel.Hit item = adapter.getItem((int) id);
                            currentIndex = (int) id;
                            Bundle bundle = new Bundle();
                            bundle.putInt("inToType", 1);
                            bundle.putString("questionId", item.questionid);
                            bundle.putBoolean("single", true);
                            bundle.putString("categoryId", item.rootcategoryid);
                            ActivityHelper.startActivity(getActivity(),
                                    ExamActivity.class, bundle);
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                    }
                }
            });

            mList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // Labels are set each time a pull begins, so the last-updated text reflects
                    // noMoreData at that moment.
                    if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                        refreshView.getLoadingLayoutProxy().setPullLabel("拖动继续加载");
                        refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载");
                        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在玩命加载。。。");

                        if (noMoreData) {
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("没有新数据");
                        } else {
                            String label = DateUtils.formatDateTime(
                                    getContext(),
                                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_ABBREV_ALL);
                            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("搜索到新数据 : " + label);
                        }
                    }
                }
            });

            // A completed pull requests the next page for the same keyword and appends it, rather
            // than reloading from page 0.
            mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    refresh();
                }
            });
            // Because the adapter wraps hits itself, notifyDataSetChanged after hits changes is
            // enough to redraw the list.
            adapter = new SearchClassifyAdapter<>(
                    getActivity(),
                    R.layout.activity_search_row,
                    hits, subjectType);

            mList.getRefreshableView().setAdapter(adapter);
        }
    }

    protected void initSearchBar() {
        searchBar = (AutoCompleteTextView) getActionBar().getCustomView().findViewById(R.id.activity_searchview_searchbar);
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    handled = true;
                }
                return handled;
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the field does not
                // shift when text appears.
                if (clearButton != null) {
                    if (s.toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        clearButton = (ImageButton) getActionBar().getCustomView().findViewById(R.id.actionbar_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field hides the button through the watcher above; the shown hits
                // stay until a new search runs.
                searchBar.setText("");
            }
        });
    }

    protected void refresh() {
        searchQuestions(keyword);
    }

    /**
     * Requests one page for keyword and appends its hits on success; a null keyword sends nothing.
     */
    protected void searchQuestions(String keyword) {
        if (keyword != null) {
            // The generation at send time is captured so the reply can tell whether a newer search
            // started in the meantime.
            final int generation = searchGeneration;
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Responses that arrive after the fragment is gone, that are empty, or that
                        // belong to an earlier search are dropped.
                        if (generation == searchGeneration && AppUtils.notEmpty(response) && isActivityValid()) {
                            SearchExamQuestionModel model = SearchExamQuestionModel.parse(response, subjectType);
                            // total 0 or a short page marks the end: a page of 7 hits sets
                            // noMoreData, while a page of 10 leaves more to load.
                            if (model.total == 0) {
                                noMoreData = true;
                            } else {
                                hits.addAll(model.hits);
                                if (model.hits.size() < 10) {
                                    noMoreData = true;
                                }
                            }
                            if (adapter != null && mList != null) {
                                adapter.notifyDataSetChanged();
                                mList.onRefreshComplete();
                            }

                            // Runs after the new hits are appended, so a pending forward step can
                            // now find currentIndex inside the list; if the page brought too few
                            // hits, showCurrentQuestion posts nothing.
                            if (pendingAdvance == 1) {
                                showCurrentQuestion();
                                pendingAdvance = 0;
                            }
                            // Toasts only when the whole search has no hits, not when a later page
                            // adds none.
                            if (hits.size() == 0)
                                Toast.makeText(getActivity(), "没有相关内容", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse failure also cancels any pending forward step and ends the
                        // refresh animation.
                        AppUtils.logException(e);
                        pendingAdvance = 0;
                        if (mList != null) {
                            mList.onRefreshComplete();
                        }
                    }
                }
            };
            // pageIndex++ advances the page only when a request is actually sent for one of the
            // two known sources.
            if (searchSource == SOURCE_PAPER) {
                if (convertList(paperList) != null) {
                    RemoteApi.getInstance().searchSubject(getActivity(), keyword, pageIndex++, convertList(paperList), listener, errorListener);
                }
            } else if (searchSource == 1) {
                RemoteApi.getInstance().searchSubject(getActivity(), keyword, pageIndex++, puzzleConvertList(puzzleIds), listener, errorListener);
            }
            AppUtils.addStatistics("Search", null);
        }
    }

    protected void startNewSearch(String keyword) {
        if (!"".equals(keyword)) {
            pageIndex = 0;
            hits.clear();
            searchGeneration++;
            noMoreData = false;
            searchQuestions(keyword);
        }
    }

    /**
     * Flattens one level: each paper contributes its children as CATEGORY_ID scopes, and the
     * papers themselves are not included; two papers with 3 and 2 children give 5 scopes. A null
     * list gives an empty list, not null.
     */
    public List<Scope> convertList(List<PaperBean> paperList) {
        List<Scope> scopeList = new ArrayList<>();
        if (paperList != null) {
            for (PaperBean bean :
                    paperList) {
                List<PaperBean> list = bean.getChildren();
                for (PaperBean p :
                        list) {
                    Scope scope = new Scope();
                    scope.id = p.getId();
                    scope.type = "CATEGORY_ID";
                    scopeList.add(scope);
                }
            }
        }
        return scopeList;
    }

    /**
     * Each id becomes one QUESTION_ID scope in the same order; a null list gives an empty list.
     */
    public List<Scope> puzzleConvertList(List<String> puzzleIds) {
        List<Scope> puzzleScopeList = new ArrayList<>();
        if (puzzleIds != null) {
            for (String str :
                    puzzleIds) {
                Scope scope = new Scope();
                scope.id = str;
                scope.type = "QUESTION_ID";
                puzzleScopeList.add(scope);
            }
        }
        return puzzleScopeList;
    }

    /**
     * EventBus delivers this on the main thread. Type 0 steps back, type 1 steps forward, and
     * other types are ignored.
     */
    public void onEventMainThread(RequestEvent event) {
        int count = adapter.getCount();
        switch (event.type) {
            case 0:
                if (currentIndex > 0) {
                    currentIndex--;
                    showCurrentQuestion();
                } else {
                    Toast.makeText(getActivity(), "已经是第一道搜索题了", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // count becomes the last loaded index. With 5 loaded hits (count 4), currentIndex
                // 2 moves to 3. currentIndex 4 with more data moves to 5, sets pendingAdvance and
                // fetches the next page, whose reply shows hit 5 if it exists. At 4 with
                // noMoreData nothing happens.
                --count;
                if (currentIndex < count) {
                    currentIndex++;
                    showCurrentQuestion();
                } else if (currentIndex == count && !noMoreData) {
                    currentIndex++;
                    pendingAdvance = 1;
                    if (keyword != null) {
                        searchQuestions(keyword);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The bound comes from the adapter, which was built over hits; a hit without a question id
     * posts no TipEvent.
     */
    private void showCurrentQuestion() {
        if (currentIndex < adapter.getCount()) {
            String questionId = hits.get(currentIndex).questionid;
            if (questionId != null)
                EventBus.getDefault().post(new TipEvent(questionId));
        }
    }

    /**
     * Parses the reply as a JSON array of strings and replaces puzzleIds; a source-1 search uses
     * whatever list is present when it is sent.
     */
    public void getMyPuzzleCategoryId(String id) {
        RemoteApi.getInstance().getMyPuzzleCategoryId(getActivity(), id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                puzzleIds = gson.fromJson(response, type);
            }
        }, errorListener);
    }

    /**
     * Clears hits and notifies the adapter so the list empties at once, and bumps the generation
     * so replies still in flight for the old keyword are dropped.
     */
    public void searchAction() {
        hits.clear();
        searchGeneration++;
        pendingAdvance = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        keyword = searchBar.getText().toString();
        // getText().toString() yields a string, so the length check decides: an empty keyword
        // shows a toast and leaves the list empty.
        if (keyword != null && keyword.length() > 0) {
            // a new keyword starts again from the first page
            pageIndex = 0;
            noMoreData = false;
            searchQuestions(keyword);
        } else {
            Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
        }
    }

}
