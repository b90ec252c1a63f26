/*
 * Shows the second-level entries for the categoryId taken from the launching intent, as an
 * expandable list with a text filter above it. setupUI wires the views and the filter watcher,
 * shows a progress dialog and starts the remote request. The adapter is attached to the list only
 * when a successful response has filled it, and both the success and error listeners close the
 * dialog. Typing runs the adapter's asynchronous Filter, and clearing the text drops the filter.
 * Tapping a child opens ChaptersActivity for that entry if a token exists, and otherwise starts
 * login.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.MyBook;
import com.mivetro.model.Scope;
import com.mivetro.model.StatusMyBooks;
import com.mivetro.utils.Utils;

import java.util.List;

public class MainCategoryDetailFragment extends NavBarFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    private EditText filterEditText;
    private ExpandableListView categoryList;
    private MainCategoryDetailAdapter adapter;

    @Override
    protected String getTitleText() {
        return "选择规范";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_main_category_detail, container, false);
        setRootView(rootView);

        filterEditText = (EditText)getViewById(R.id.activity_main_category_filter);
        categoryList = (ExpandableListView)getViewById(R.id.activity_main_category_list);
        categoryList.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
        // The list's own group indicator is removed because the adapter draws its own
        // expand/collapse icon.
        categoryList.setGroupIndicator(null);
        // The adapter is created empty and attached only after initOriginalData runs, since its
        // count methods read groupList, which is null until then.
        adapter = new MainCategoryDetailAdapter(getAppContext());

        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String filterText = filterEditText.getText().toString();
                // Empty text drops the filtered lists; initFiltering does not notify the view, so
                // notifyDataSetChanged follows it here.
                if ("".equals(filterText)) {
                    adapter.initFiltering();
                    adapter.notifyDataSetChanged();
                } else {
                    // Filtering runs asynchronously, and the results appear when publishResults
                    // swaps in the filtered lists.
                    adapter.getFilter().filter(filterText);
                }
            }
        });

        // The dialog stays up until one of the two request listeners calls closeProgressBar.
        showProgressDialog("二级分类", "正在读取分类数据，请稍候...");
        // categoryId is read from the intent on the calling thread, before the worker thread
        // starts.
        final String categoryId = getActivityIntent().getStringExtra("categoryId");
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCategories(categoryId);
            }
        }).start();

        return  rootView;
    }

    private void loadCategories(String categoryId) {
        fetchBooksForCategory(categoryId);
    }

    private void fetchBooksForCategory(String categoryId) {
        RemoteApi.getInstance().getBooksForBookCategory(getContext(),categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(isActivityAndResponseValid(response)) {
                    StatusMyBooks status = new Gson().fromJson(response, StatusMyBooks.class);
                    // Only status code 7000 fills the list; any other code and its message go to
                    // Utils.statusValuesCode.
                    if(status.getStatusCode()==7000){
                        if(status.getData()!=null) {
                            List<MyBook> books = status.getData();
                            if (books != null) {
                                // Data is loaded before setAdapter so the list never asks for
                                // counts while groupList is still null.
                                adapter.initOriginalData(books);
                                if (categoryList != null && adapter != null) {
                                    categoryList.setAdapter(adapter);
                                    // When there is exactly one top-level entry, it is expanded
                                    // straight away.
                                    if(books.size() == 1){
                                        expandAllGroups();
                                    }
                                    // The click listeners are registered only once the data is in
                                    // place.
                                    categoryList.setOnChildClickListener(MainCategoryDetailFragment.this);
                                    categoryList.setOnGroupClickListener(MainCategoryDetailFragment.this);
                                }
                            }
                        }
                    }else{
                        Utils.statusValuesCode(getActivity(), status.getStatusCode(), status.getMsg());
                    }
                }
                // Runs after every success-path outcome, including an invalid response or a
                // non-7000 status.
                closeProgressBar();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(isActivityValid()) {
                    Utils.processVolleyError(getContext(), error);
                }
                closeProgressBar();
            }
        });
    }

    /**
     * Uses the adapter's current group count, which is the filtered count while a filter is
     * active.
     */
    private void expandAllGroups(){
        int count = adapter.getGroupCount();
        for(int i = 0;i < count;i++){
            categoryList.expandGroup(i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list handle the click, which expands or collapses the group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // With no token, the user is sent to login instead of to the chapters screen.
        boolean flag = Utils.tokenExists(getActivity());
        if(flag){
            final Scope scope = (Scope) adapter.getChild(groupPosition, childPosition);
            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
            // The child Scope's id and text come from the MyBook that initOriginalData converted;
            // bookType is always sent as 0.
            intent.putExtra("bookid",scope.id);
            intent.putExtra("bookType", 0);
            intent.putExtra("bookname", scope.text);
            startActivity(intent);
        }else {
            startLoginActivity();
        }

        return false;
    }

}
