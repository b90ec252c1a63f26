/*
 * Runs a search screen: a search box in the action bar's custom view asks RemoteApi for
 * suggestions as the user types, and the suggestions replace the stored-history list while they
 * exist. A query is started from the keyboard's search action, a suggestion click or a history
 * click, and every path reaches doSearch. doSearch stores the query in SearchHistoryDb and opens
 * ContrastItemActivity. historyStore and historyAdapter are shared state: after each change to the
 * store, the adapter gets a fresh cursor. setupUI binds the ButterKnife fields, and
 * onActivityCreated then relies on them.
 */
package com.mivetro;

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
import com.mivetro.model.StatusSearchAuto;
import com.mivetro.api.RemoteApi;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemSearchViewFragment extends NavBarFragment {

    /**
     * Assigned in initSearchBar; searchAction, searchAuto and the suggestion click all read it.
     */
    private AutoCompleteTextView searchEditText = null;
    /**
     * Created with no cursor in initHistoryList; changeCursor swaps in a new query after each
     * store change, closing the old cursor.
     */
    private SimpleCursorAdapter historyAdapter = null;

    @Bind(R.id.activity_searchview_auto_ListView)
    ListView searchAuto_ListView;
    @Bind(R.id.activity_searchview_history)
    ListView searchView_ListView;
    @Bind(R.id.activity_searchview_clearhistory)
    TextView clearHistory_TextView;

    /**
     * Opened in onActivityCreated and closed in onDestroy after the adapter releases its cursor.
     */
    private SearchHistoryDb historyStore = null;

    /**
     * Asks for confirmation first. On the positive button, clearAll runs on Constants.pool rather
     * than the UI thread, and onPostExecute, back on the UI thread, reloads the adapter with
     * queryAll.
     */
    @OnClick(R.id.activity_searchview_clearhistory)
    public void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("是否要清除历史记录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                new AsyncTask<String, Integer, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        historyStore.clearAll();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String json) {
                        historyAdapter.changeCursor(historyStore.queryAll());
                    }
                }.executeOnExecutor(Constants.pool);
            }
        });
        // The negative button does nothing beyond dismissing the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Only changes the store; the row delete button reloads the adapter itself, and doSearch
     * reloads it through saveQuery.
     */
    public void deleteSingQuery(String query)//单个删除搜索历史记录
    {
        historyStore.deleteQuery(query);
    }

    @Override
    protected void onNavBarReady() {
        // The nav bar tool view becomes a cancel button that calls backToActivity.
        TextView button = (TextView) getViewById(R.id.activity_nav_tool);
        button.setText("取消");
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backToActivity();
            }
        });
    }

    /**
     * Builds the search bar in place of a title; getTitleText returns an empty string.
     */
    @Override
    protected void updateTitle() {
        initSearchBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The store must exist before initHistoryList, which queries it straight away.
        historyStore = new SearchHistoryDb(getActivity());
        initHistoryList();
        searchAuto_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 点击后进行搜索
                StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity ent = (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity) parent.getAdapter().getItem(position);
                if (ent != null) {
                    int type = ent.getBooktype();
                    // Setting the text fires the text watcher, so a suggestion click also sends a
                    // new searchAuto request before doSearch runs.
                    searchEditText.setText(ent.getTerm());
                    doSearch(searchEditText.getText().toString(), type);
                }
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter's current cursor before the store it came from.
        historyAdapter.changeCursor(null);
        historyStore.close();
    }

    //region 搜索栏

    public void searchAction() {
        // A non-empty box hides the keyboard, drops focus and searches with type 2; an empty box
        // only shows a toast.
        String queryString = searchEditText.getText().toString();
        if (Utils.notEmpty(queryString)) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            searchEditText.clearFocus();
            doSearch(queryString, 2);
        } else {
            Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Found at the end of initSearchBar; until then the text watcher ignores every change.
     */
    private ImageButton clearButton;

    /**
     * Requests suggestions with type 2. A reply is parsed only if the box still holds the same
     * text. Only status code 7000 builds the list; any other code goes to Utils.statusValuesCode
     * with the reply's message.
     */
    public void searchAuto(final String queryString) {
        RemoteApi.getInstance().searchAuto(getActivity(), 2, queryString, "", "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the response for the text currently in the box is shown.
                if (!queryString.equals(searchEditText.getText().toString())) {
                    return;
                }
                if (isActivityAndResponseValid(response)) {
                    Gson gson = new Gson();
                    StatusSearchAuto myinfo = gson.fromJson(response, StatusSearchAuto.class);
                    int statusCode = myinfo.getStatusCode();
                    if (statusCode == 7000) {
                        List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> list = new ArrayList<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity>();
                        try {
                            // An exception while walking the hits, for example a reply without a
                            // data or hits object, is swallowed and leaves both lists as they
                            // were.
                            for (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity ent : myinfo.getData().getHits().getHits()) {
                                list.add(ent.get_source());
                            }
                            // Suggestions replace the history list and its clear link only when
                            // there is at least one hit and the box is still non-empty; otherwise
                            // the history view is restored.
                            if (list.size() > 0 && Utils.notEmpty(searchEditText.getText().toString())) {
                                SearchViewAutoCompleteAdapter adapter = new SearchViewAutoCompleteAdapter(list, getActivity());
                                searchAuto_ListView.setAdapter(adapter);
                                searchAuto_ListView.setVisibility(View.VISIBLE);
                                searchView_ListView.setVisibility(View.GONE);
                                clearHistory_TextView.setVisibility(View.GONE);
                            } else {
                                searchAuto_ListView.setVisibility(View.GONE);
                                searchView_ListView.setVisibility(View.VISIBLE);
                                clearHistory_TextView.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception error) {
                        }
                    } else {
                        Utils.statusValuesCode(getActivity(), statusCode, myinfo.getMsg());
                    }
                }
            }
        }, BaseFragment.errorListener);
    }


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // setRootView comes before ButterKnife.bind, and the bound fields are then ready for
        // onActivityCreated.
        View view = inflater.inflate(R.layout.activity_item_search_view, container, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    protected void initSearchBar() {
        // The search box lives in the action bar's custom view, not in the fragment layout.
        searchEditText = (AutoCompleteTextView) getActionBar()
                .getCustomView()
                .findViewById(R.id.activity_searchview_searchbar);
        // 获取焦点
        searchEditText.requestFocus();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is consumed; other actions return false so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }

        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" shows the clear button and requests suggestions for "a". Clearing the
                // box hides the button with INVISIBLE and brings back the history list.
                if (clearButton != null) {
                    if (s.toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        searchAuto(s.toString());

                    } else {
                        clearButton.setVisibility(View.INVISIBLE);
                        searchAuto_ListView.setVisibility(View.GONE);
                        searchView_ListView.setVisibility(View.VISIBLE);
                        clearHistory_TextView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        // The clear button's setText("") fires the watcher above, which takes the empty branch and
        // restores history.
        clearButton = (ImageButton) getActionBar().getCustomView()
                .findViewById(R.id.actionbar_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditText.setText("");

            }
        });
    }

    //endregion

    //region 搜索记录
    protected void initHistoryList() {
        ListView listView = (ListView) getViewById(R.id.activity_searchview_history);

        // The adapter starts with a null cursor and is filled by the changeCursor call at the end
        // of this method; the query column is bound into simple_name.
        historyAdapter = new SimpleCursorAdapter(getActivity(),
                R.layout.search_view_item, null, new String[]{
                "query", "type", "bookId"}, new int[]{R
                .id.simple_name}, -1000) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                super.bindView(view, context, cursor);
                final TextView tv = (TextView) view.findViewById(R.id.simple_name);
                ImageView rv = (ImageView) view.findViewById(R.id.simple_right);
                // Rows are recycled, so the listener is set again on each bind and deletes the
                // text now shown in that row, then reloads with queryCommonAll.
                rv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = tv.getText().toString();
                        if (Utils.notEmpty(value)) {
                            deleteSingQuery(value);
                            historyAdapter.changeCursor(historyStore.queryCommonAll());
                        }
                    }
                });
                ImageView iv = (ImageView) view.findViewById(R.id.simple_icon);
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.search_record);
            }
        };
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> paren, View view,
                                    int position, long id) {
                // Column 1 of the row is the search text, and column 2 is parsed as the type,
                // defaulting to 2 when empty. A value of "2" searches; any other value does
                // nothing, even for a logged-in user. A non-numeric value makes parseInt throw.
                Cursor item = (Cursor) historyAdapter.getItem(position);
                String strFolder = item.getString(1);
                Integer bookType = 2;
                if (Utils.notEmpty(item.getString(2))) {
                    bookType = Integer.parseInt(item.getString(2));
                }
                // Without a stored token, the click opens login instead of searching.
                if (Utils.tokenExists(getActivity())) {
                    if (bookType == 2) {
                        doSearch(strFolder, bookType);
                    }
                } else {
                    //提醒登录
                    startLoginActivity();
                }

            }
        });
        historyAdapter.changeCursor(historyStore.queryCommonAll());
    }

    protected void saveQuery(String query, int type) {
        // The last three fields are stored empty; the adapter is reloaded only once
        // initHistoryList has created it.
        historyStore.addQuery(query, type, "", "", "");
        if (historyAdapter != null) {
            historyAdapter.changeCursor(historyStore.queryCommonAll());
        }
    }
    //endregion

    protected void doSearch(String query, int type) {
        // Searching " abc " passes "abc" to deleteSingQuery and then to saveQuery, so both
        // spellings reach the store as the same query. The delete also runs when the trimmed query
        // is empty.
        Utils.addStatistics("compare-search", null);
        query = query.trim();
        deleteSingQuery(query);
        if (Utils.notEmpty(query)) {
            saveQuery(query, type);
            // The type only goes into the history; the activity gets just the query and
            // showAddKnowledge set to false.
            Intent intent = new Intent(getActivity(),
                    ContrastItemActivity.class);
            intent.putExtra("query", query);
            intent.putExtra("showAddKnowledge", false);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "输入内容不可为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        // Returns the action bar search layout; the fragment content is inflated separately in
        // setupUI.
        return R.layout.actionbar_search_view;
    }
}
