/*
 * Drives a search screen. Text typed in an action-bar box asks the server for autocomplete
 * suggestions, and a locally stored search history list is shown when there are none. Three
 * checkboxes choose the book types used both for suggestions and for filtering the history. The
 * choice is kept in autoTypes and saved through Utils, and every history refresh reads the saved
 * filter back before querying SearchHistoryDb. Picking a suggestion or a history row either opens
 * a chapter or item screen or starts a full search. In link mode, a result picked on the results
 * screen is passed back to the calling activity, which is then finished.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.SearchViewAutoCompleteAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusSearchAuto;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the checked-change listener for all three filter checkboxes.
 */
public class SearchViewFragment extends NavBarFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Only linkRequestCode is tested in onActivityResult. A result that comes back under
     * searchRequestCode only updates the search box text.
     */
    private int searchRequestCode = 100;
    private int linkRequestCode = 150;
    private AutoCompleteTextView searchBar = null;
    private SimpleCursorAdapter historyAdapter = null;
    private SearchHistoryDb searchHistory = null;
    /**
     * Read once from the activity intent in onActivityCreated. When true, doSearch opens results
     * under linkRequestCode.
     */
    private boolean isLinkItem = false; //标记是链接词条
    private int searchType = 2;//搜索历史的详细类型，默认为词条类型
    /**
     * Copied from the activity intent's "scope" extra and passed on with every results request. It
     * stays null when the activity has no intent.
     */
    private String scope;
    /**
     * Assigned in setupSearchBar. afterTextChanged checks it for null before doing anything.
     */
    private ImageButton clearButton;
    @Bind(R.id.activity_searchview_auto_ListView)
    ListView searchAuto_ListView;
    @Bind(R.id.activity_searchview_history)
    ListView searchView_ListView;
    @Bind(R.id.activity_searchview_clearhistory)
    TextView clearHistory_TextView;
    @Bind(R.id.search_view_item_CheckBox)
    CheckBox item_CheckBox;
    @Bind(R.id.search_view_guifan_CheckBox)
    CheckBox guifan_CheckBox;
    @Bind(R.id.search_view_table_CheckBox)
    CheckBox table_CheckBox;

    /**
     * Book-type codes for the current filter: 0, 9 and 2 match the three checkboxes. Loaded by
     * initCheckBox, edited in place by onCheckedChanged, then saved.
     */
    private List<Integer> autoTypes;
    /**
     * Holds the screen a suggestion tap wanted to open, so it can be started once a login result
     * returns OK.
     */
    private Intent pendingIntent;

    //统计自定义事件
    public void addStatistics(int bookType) {
        // Type codes other than 0, 1, 2 and 9 record no event.
        switch (bookType) {
            case 0:
                Utils.addStatistics("click-book", null);
                break;
            case 1:
                Utils.addStatistics("click-atlas", null);
                break;
            case 2:
                Utils.addStatistics("click-item", null);
                break;
            case 9:
                Utils.addStatistics("click-table", null);
                break;
        }
    }

    /**
     * 清除历史记录
     */
    @OnClick(R.id.activity_searchview_clearhistory)
    public void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("是否要清除历史记录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The delete runs on Constants.pool, off the main thread. onPostExecute runs on
                // the main thread, where the adapter gets a new cursor. Unlike the other
                // refreshes, this one reloads with queryAll rather than the type filter.
                AsyncTask asyncTask = new AsyncTask<String, Integer, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        searchHistory.clearAll();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        historyAdapter.changeCursor(searchHistory.queryAll());
                    }
                };
                asyncTask.executeOnExecutor(Constants.pool, new String[]{});
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * Callers remove a picked term just before passing it to addToHistory again.
     */
    public void deleteSingQuery(String item) {
        searchHistory.deleteQuery(item);
    }

    //获取搜索的类型
    public List<Integer> getAutoTypes() {
        // Reads the saved filter on every call. It reflects the last saveSearchViewFilter call,
        // not the autoTypes field directly.
        return Utils.getSearchViewFilter(getActivity());
    }

    public void initCheckBox() {
        // Restores each checkbox from the saved filter. For example, a saved [2, 9] checks the
        // item and table boxes and unchecks the guifan box.
        autoTypes = getAutoTypes();
        if (autoTypes.contains(2)) {
            item_CheckBox.setChecked(true);
        } else {
            item_CheckBox.setChecked(false);
        }
        if (autoTypes.contains(9)) {
            table_CheckBox.setChecked(true);
        } else {
            table_CheckBox.setChecked(false);
        }
        if (autoTypes.contains(0)) {
            guifan_CheckBox.setChecked(true);
        } else {
            guifan_CheckBox.setChecked(false);
        }
        // Listeners are attached only after the checked states are restored. Otherwise restoring
        // would run onCheckedChanged, which logs statistics and saves the filter again.
        item_CheckBox.setOnCheckedChangeListener(this);
        guifan_CheckBox.setOnCheckedChangeListener(this);
        table_CheckBox.setOnCheckedChangeListener(this);
    }

    public void initView() {
        initCheckBox();
        // Re-queries history with the saved filter after initCheckBox has restored the checkboxes.
        historyAdapter.changeCursor(searchHistory.queryType(getAutoTypes()));
        searchAuto_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The suggestion adapter holds SourceEntity objects, so each row is cast back to
                // one. A null item does nothing.
                StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity item = (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity) adapterView.getAdapter().getItem(i);
                if (item != null) {
                    int type = item.getBooktype();
                    String bookName = item.getBookname();

                    //把自动搜索的内容添加到输入框中
                    searchBar.setText(item.getTerm());
                    //点击条目后应该删除添加
                    deleteSingQuery(searchBar.getText().toString());

                    //点击之后进入相应的界面，并将输入框中的内容添加到历史记录中
                    addStatistics(type);
                    // Types 0 and 1 open the book in ChaptersActivity. Type 2 runs a full search,
                    // which records history itself. Type 9 opens the exact entry in ItemActivity
                    // when an item id exists, and otherwise searches the term. Any other type only
                    // fills the box and deletes the matching history entry.
                    switch (type) {
                        case 0:
                        case 1:
                            addToHistory(item.getTerm(), type, item.getBookid(), "", "");
                            // Stored in the field instead of a local variable so onActivityResult
                            // can start it after a login returns.
                            pendingIntent = new Intent(getActivity(), ChaptersActivity.class);
                            pendingIntent.putExtra("bookid", item.getBookid());
                            pendingIntent.putExtra("bookType", type);
                            //进入下一级要判断token是否存在
                            if (Utils.tokenExists(getActivity())) {
                                startActivity(pendingIntent);
                            } else {
                                startLoginActivity();
                            }
                            break;
                        case 2:
                            doSearch(searchBar.getText().toString(), type);
                            break;
                        case 9:
                            String itemid = item.getItemid();
                            if (Utils.notEmpty(itemid)) {
                                addToHistory(item.getTerm(), type, item.getBookid(), itemid, bookName);
                                pendingIntent = new Intent(getActivity(), ItemActivity.class);
                                pendingIntent.putExtra("bookid", item.getBookid());
                                pendingIntent.putExtra("itemid", itemid);
                                //进入下一级要判断token是否存在
                                if (Utils.tokenExists(getActivity())) {
                                    startActivity(pendingIntent);
                                } else {
                                    startLoginActivity();
                                }
                            }else {
                                doSearch(item.getTerm(), type);
                            }
                            break;
                    }
                }
            }
        });

    }


    @Override
    protected void bindBackButton() {
        super.bindBackButton();
    }

    /**
     * 搜索按钮
     */
    @Override
    protected void onNavBarReady() {
        // The nav bar's tool text becomes the search button, which shares searchAction with the
        // keyboard's search key.
        TextView searchTextView = (TextView) this.getViewById(R.id.activity_nav_tool);
        searchTextView.setText("搜索");
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });
    }


    /**
     * actionBar上有搜索输入框，不需要设置标题
     */

    @Override
    protected void updateTitle() {
        // The action bar shows the search box instead of a title, and this call is where searchBar
        // and clearButton get assigned.
        setupSearchBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_search_view;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Opens results in link mode straight away under linkRequestCode, so the entry picked there
     * returns through onActivityResult and is passed on to the caller.
     */
    public void linkItem(String query) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("scope", scope);
        intent.putExtra("isLinkItem", true);//标记是链接词条
        this.startActivityForResult(intent, linkRequestCode);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database must exist before setupHistoryList, which queries it at once. onDestroy
        // closes it.
        searchHistory = new SearchHistoryDb(getActivity());
        this.setupHistoryList();
        Intent intent = getActivityIntent();
        // Without an intent, scope stays null and link mode stays off.
        if (intent != null) {
            this.scope = intent.getStringExtra("scope");
            isLinkItem = getActivityIntent().getBooleanExtra("isLinkItem", false);
            if (isLinkItem) {
                String query = getActivityIntent().getStringExtra("searchVales");
                linkItem(query);
            }
        }
        // Runs after setupHistoryList because it sets a new cursor on the adapter that
        // setupHistoryList created.
        initView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored completely, including the one coming back
        // from login.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null) {
            //处理输入后的搜索栏
            this.searchBar.setText(data.getStringExtra("searchVales"));
        }

        // Only suggestion taps set pendingIntent. If nothing is pending, a successful login just
        // returns to this screen.
        if (requestCode == Constants.REQUEST_CODE_FROM_LOGIN) {
            if (pendingIntent != null) {
                startActivity(pendingIntent);
            }
        }

        //点击链接跳转
        if (requestCode == linkRequestCode && data != null) {
            Intent intent = new Intent();
            intent.putExtra("bookid", data.getStringExtra("bookid"));
            intent.putExtra("itemid", data.getStringExtra("itemid"));
            intent.putExtra("bookname", data.getStringExtra("bookname"));
            intent.putExtra("bookType", data.getIntExtra("bookType", 0));
            //返回上一级并把跳转的信息传进去
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * 各种类型的选择,对搜索的类型进行过滤
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the add and remove calls below from running on a null list.
        if (autoTypes == null) {
            autoTypes = new ArrayList<>();
        }

        switch (buttonView.getId()) {
            case R.id.search_view_guifan_CheckBox://规范
                Utils.addStatistics("btn-book", null);

                if (isChecked) {
                    if (!autoTypes.contains(0)) {
                        autoTypes.add(0);
                    }
                } else {
                    if (autoTypes.contains(0)) {
                        // Boxing with new Integer makes remove delete the value rather than an
                        // index. For example, in [2, 0], remove(0) would drop 2, while remove(new
                        // Integer(0)) drops 0.
                        autoTypes.remove(new Integer(0));
                    }
                }
                break;
            case R.id.search_view_table_CheckBox://表格
                Utils.addStatistics("btn-table", null);

                if (isChecked) {
                    if (!autoTypes.contains(9)) {
                        autoTypes.add(9);
                    }
                } else {
                    if (autoTypes.contains(9)) {
                        autoTypes.remove(new Integer(9));
                    }
                }
                break;
            case R.id.search_view_item_CheckBox://条目
                Utils.addStatistics("btn-item", null);

                if (isChecked) {
                    if (!autoTypes.contains(2)) {
                        autoTypes.add(2);
                    }
                } else {
                    if (autoTypes.contains(2)) {
                        autoTypes.remove(new Integer(2));
                    }
                }
                break;
        }
        // Saves first, because both searchAuto and the history refresh read the filter back
        // through getAutoTypes.
        Utils.saveSearchViewFilter(autoTypes, getActivity());
        String text = searchBar.getText().toString();
        // Suggestions are fetched again only when the box has text, so they match the new filter.
        if (Utils.notEmpty(text)) {
            searchAuto(text);
        }
        historyAdapter.changeCursor(searchHistory.queryType(getAutoTypes()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the history database that onActivityCreated opened.
        searchHistory.close();
    }

    public void searchAction() {
        String query = searchBar.getText().toString();

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the input is checked, so it closes even when the input is
        // empty.
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

        if (Utils.notEmpty(query)) {
            searchBar.clearFocus();
            // Searches typed by the user are always recorded and sent as type 2.
            doSearch(query, 2);
        } else {
            Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 搜索自动补全，查询网络
     */
    public void searchAuto(String query) {

        // Sends the saved type filter and the query. The values after the query are fixed at 0 and
        // two empty strings. Failures go to the shared BaseFragment.errorListener.
        RemoteApi.getInstance().searchAutoV3(
                getActivity(),
                getAutoTypes(),
                query, 0, "", "",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The response is dropped when this check fails, before any parsing.
                        if (!SearchViewFragment.this.isActivityAndResponseValid(s)) {
                            return;
                        }
                        Gson gson = new Gson();
                        StatusSearchAuto model = gson.fromJson(s, StatusSearchAuto.class);
                        // Only status code 7000 fills the suggestion list. Any other code is
                        // passed to Utils.statusValuesCode together with the server message.
                        if (model.getStatusCode() == 7000) {
                            List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> sourceEntities = new ArrayList<>();
                            try {
                                // Flattens the nested hits into their _source entries, in server
                                // order.
                                for (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity child : model.getData().getHits().getHits()) {
                                    sourceEntities.add(child.get_source());
                                }

                                //适配器里面有数据，并且输入框里有内容的时候才显示搜索提示视图
                                if (sourceEntities.size() > 0 && Utils.notEmpty(searchBar.getText().toString())) {
                                    SearchViewAutoCompleteAdapter suggestAdapter = new SearchViewAutoCompleteAdapter(
                                            sourceEntities,
                                            getActivity()
                                    );
                                    searchAuto_ListView.setAdapter(suggestAdapter);
                                    searchAuto_ListView.setVisibility(View.VISIBLE);
                                    //隐藏搜索历史视图
                                    searchView_ListView.setVisibility(View.GONE);
                                    //隐藏清除历史记录
                                    clearHistory_TextView.setVisibility(View.GONE);
                                } else {
                                    // With no hits, or with the box emptied while the request was
                                    // in flight, the history view is shown again.
                                    searchAuto_ListView.setVisibility(View.GONE);
                                    searchView_ListView.setVisibility(View.VISIBLE);
                                    clearHistory_TextView.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                        }
                    }
                },
                BaseFragment.errorListener
        );

    }


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search_view, container, false);
        this.setRootView(view);
        // Fills the @Bind fields, so any code that uses those views must run after setupUI.
        ButterKnife.bind(this, view);
        return view;
    }

    //设置搜索框
    protected void setupSearchBar() {

        // The box lives in the action bar's custom view, not in this fragment's root layout.
        searchBar = (AutoCompleteTextView) getActionBar().getCustomView().
                findViewById(R.id.activity_searchview_searchbar);
        searchBar.requestFocus();
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Other actions return false and
                // keep their default behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        /**
         * 搜索框内容增加时显示清除按钮
         */
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // clearButton is assigned further down in this method, so text changes made before
                // that point are ignored.
                if (clearButton != null) {
                    // Every non-empty edit sends a new autocomplete request. Responses update the
                    // list in whatever order they arrive.
                    if (editable.toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        //文字改变时，联网查询自动补全下来列表数据
                        searchAuto(editable.toString());
                    } else {
                        // An empty box hides the suggestions and brings back the history list and
                        // its clear link.
                        clearButton.setVisibility(View.INVISIBLE);
                        searchAuto_ListView.setVisibility(View.GONE);
                        searchView_ListView.setVisibility(View.VISIBLE);
                        clearHistory_TextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        clearButton = (ImageButton) getActionBar().getCustomView().findViewById(R.id.actionbar_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which hides the clear button and
                // shows the history again.
                searchBar.setText("");
            }
        });
    }

    //历史记录视图
    protected void setupHistoryList() {
        // The adapter starts without a cursor. The to array has one entry, so only the first from
        // column, query, is bound automatically to simple_name. The other values are read by index
        // in bindView.
        historyAdapter = new SimpleCursorAdapter(getActivity(), R.layout.search_view_item,
                null, new String[]{"query", "type", "bookId"
                , "itemId", "bookName"}, new int[]{R.id.simple_name}, -1000) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                super.bindView(view, context, cursor);
                TextView bookName_TextView = (TextView) view.findViewById(R.id.simple_book_name_TextView);
                // Column 2 holds the type as text. Column 5, the book name, is read only when the
                // cursor has more than five columns.
                int type = Integer.parseInt(cursor.getString(2));
                String bookName = "";
                if (cursor.getColumnCount() > 5) {
                    bookName = cursor.getString(5);
                }
                //表格点击是设置BookName
                if (type == 9 && Utils.notEmpty(bookName)) {
                    bookName_TextView.setVisibility(View.VISIBLE);
                    bookName_TextView.setText(bookName);
                } else {
                    bookName_TextView.setVisibility(View.GONE);
                }

                final TextView searchName = (TextView) view.findViewById(R.id.simple_name);
                if (type == 9) {
                    // Table rows are capped at 2 lines, and other rows at 15.
                    searchName.setMaxLines(2);
                } else {
                    searchName.setMaxLines(15);
                }
                ImageView deleteButton = (ImageView) view.findViewById(R.id.simple_right);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the text shown in the row, then re-queries with the saved
                        // filter so the row disappears.
                        String query = searchName.getText().toString();
                        if (Utils.notEmpty(query)) {
                            //删除历史记录
                            deleteSingQuery(query);
                            historyAdapter.changeCursor(searchHistory.queryType(getAutoTypes()));
                        }
                    }
                });
                ImageView icon = (ImageView) view.findViewById(R.id.simple_icon);

                // Picks the row icon from the type. Types other than 0, 1, 2 and 9 keep whatever
                // image the view already had.
                switch (type) {
                    case 0:
                        icon.setImageResource(R.drawable.book);
                        break;
                    case 1:
                        icon.setImageResource(R.drawable.atlas);
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.item_chapter_icon);
                        break;
                    case 9:
                        icon.setImageResource(R.drawable.search_auto_table);
                        break;
                }
                icon.setVisibility(View.VISIBLE);
            }
        };


        searchView_ListView.setAdapter(historyAdapter);
        searchView_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem returns the adapter's cursor moved to this row, so columns are read
                // directly from it.
                Cursor item = (Cursor) historyAdapter.getItem(i);
                String itemName = item.getString(1);
                // An empty type column falls back to 2, so the row is treated as a plain search.
                int itemType = 2;
                if (Utils.notEmpty(item.getString(2))) {
                    itemType = Integer.parseInt(item.getString(2));
                }
                String bookId = item.getString(3);
                String itemId = "";
                // Item id and book name are read only when the cursor has those columns, and stay
                // empty otherwise.
                if (item.getColumnCount() > 4) {
                    itemId = item.getString(4);
                }
                String bookName = "";
                if (item.getColumnCount() > 5) {
                    bookName = item.getString(5);
                }

                //点击之后应该删除添加
                deleteSingQuery(itemName);

                // This follows the suggestion handler with two differences. Type 9 checks the
                // token before looking at the item id, and no pendingIntent is stored, so after
                // login the user must tap again.
                switch (itemType) {
                    case 0:
                    case 1:
                        addToHistory(itemName, itemType, bookId, "", "");
                        if (Utils.tokenExists(getActivity())) {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("bookid", bookId);
                            intent.putExtra("bookType", itemType);
                            startActivity(intent);
                        } else {
                            startLoginActivity();
                        }

                        break;
                    case 2:
                        doSearch(itemName, itemType);
                        break;
                    case 9:
                        if (Utils.tokenExists(getActivity())) {
                            if (Utils.notEmpty(itemId)) {
                                addToHistory(itemName, itemType, bookId, itemId, bookName);
                                Intent intent = new Intent(getActivity(), ItemActivity.class);
                                intent.putExtra("bookid", bookId);
                                intent.putExtra("itemid", itemId);
                                startActivity(intent);
                            } else {
                                doSearch(itemName, itemType);
                            }
                        } else {
                            startLoginActivity();
                        }
                        break;
                }
            }
        });
        // Loads the first filtered cursor once the adapter and its listeners are in place.
        historyAdapter.changeCursor(searchHistory.queryType(getAutoTypes()));
    }

    //执行搜索
    protected void doSearch(String query, int bookType) {
        // Trims before checking, so input that is only spaces, such as "  ", becomes empty and
        // shows the toast instead of searching.
        query = query.trim();
        if (Utils.notEmpty(query)) {
            // Plain searches are stored with empty book id, item id and book name.
            this.addToHistory(query, bookType, "", "", "");
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("query", query);
            intent.putExtra("scope", this.scope);

            //在linkItem中使用标记isLinkItem
            if (isLinkItem) {
                intent.putExtra("isLinkItem", true);
                // In link mode the result comes back under linkRequestCode and is forwarded to the
                // caller in onActivityResult.
                this.startActivityForResult(intent, linkRequestCode);
            } else {
                this.startActivityForResult(intent, searchRequestCode);
            }

            //搜索统计事件
            Map<String, String> map = new HashMap<>();
            map.put("query", query);
            Utils.addStatistics("Search", map);
        } else {
            Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
        }
    }

    protected void addToHistory(String str, int type, String bookId, String itemId, String bookName) {
        // Stores the entry, then refreshes the list when the adapter exists. When the adapter is
        // null, the new entry appears at the next refresh.
        searchHistory.addQuery(str, type, bookId, itemId, bookName);
        if (historyAdapter != null) {
            historyAdapter.changeCursor(searchHistory.queryType(getAutoTypes()));
        }
    }


}
