/*
 * Lets the user pick categories and books from an expandable, filterable multi-choice list and
 * saves that choice remotely. setupUI reads the intent extras, shows a progress dialog and starts
 * the book request on a new thread. A successful response fills the adapter, attaches it and
 * registers the click listeners. Child clicks record selections in the adapter. The nav bar button
 * then sends them either to an existing search scope or to the user's book list, and finishes with
 * RESULT_OK.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.adapter2.ScopeSelectAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.MyBook;
import com.mivetro.model.Scope;
import com.mivetro.model.StatusMyBooks;
import com.mivetro.model.StatusValueModel;
import com.mivetro.model.UpdateSearchScope;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ScopeFragment extends NavBarFragment implements
		OnChildClickListener, OnGroupClickListener {

	private EditText filterEditText;
	private ScopeSelectAdapter scopeAdapter;
	private ExpandableListView expandableListView;

	/**
	 * When non-null, addToMyLib updates this search scope; otherwise it calls updateMyBook.
	 */
	private String searchScopeId;
	private int libType = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.actionbar_btn_text;
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_scope, container,
				false);
		setRootView(rootView);

		filterEditText = (EditText) getViewById(R.id.activity_scope_filter);
		expandableListView = (ExpandableListView) getViewById(R.id.activity_scope_list);
		expandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
		expandableListView.setGroupIndicator(null);
		scopeAdapter = new ScopeSelectAdapter(getAppContext());

		filterEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// An empty filter restores the full data through initFiltering plus an explicit
			// refresh; any other text goes through the adapter's Filter, which filters and then
			// publishes its own results.
			@Override
			public void afterTextChanged(Editable s) {
				String filterText = filterEditText.getText().toString();
				if ("".equals(filterText)) {
					scopeAdapter.initFiltering();
					scopeAdapter.notifyDataSetChanged();
				} else {
					scopeAdapter.getFilter().filter(filterText);
				}
			}
		});

		// The dialog is closed in both the success and error callbacks of the request below.
		showProgressDialog("二级分类", "正在读取分类数据，请稍候...");
		Intent intent = getActivityIntent();
		final String categoryId = intent.getStringExtra("categoryId");
		libType = intent.getIntExtra("libtype", 0);
		searchScopeId = intent.getStringExtra("searchscopeid");

		// The request is started off the UI thread, so setupUI returns the root view without
		// waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				startLoadingBooks(categoryId);
			}
		}).start();

		return rootView;

	}

	private void startLoadingBooks(String categoryId) {
		requestBooksForCategory(categoryId);
	}

	private void requestBooksForCategory(String categoryId) {

		RemoteApi.getInstance().getBooksForBookCategory(getContext(),
				categoryId, new Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (isActivityAndResponseValid(response)) {
							Gson gson = new Gson();
							StatusMyBooks status = gson.fromJson(response,
									StatusMyBooks.class);
							// Only status 7000 is treated as success; any other code is handed to
							// Utils.statusValuesCode with the server message.
							if (status.getStatusCode() == 7000) {
								if (status.getData() != null) {
									List<MyBook> books = status.getData();
									if (books != null) {
										// Data goes into the adapter before setAdapter, so the
										// list's first layout already sees the full set.
										scopeAdapter.initOriginalData(books);
										if (expandableListView != null
												&& scopeAdapter != null) {
											expandableListView
													.setAdapter(scopeAdapter);
											// With exactly one book in the response, every adapter
											// group is expanded so its children show without a
											// tap.
											if (books.size() == 1) {
												expandAllGroups();
											}
											// Listeners are attached only after a successful load,
											// so no click reaches the adapter before it has data.
											expandableListView
													.setOnChildClickListener(ScopeFragment.this);
											expandableListView
													.setOnGroupClickListener(ScopeFragment.this);
										}
									}
								}
							} else {
								Utils.statusValuesCode(getActivity(),
										status.getStatusCode(),
										status.getMsg());
							}
						}
						// Runs even when the activity or response is invalid or the status is an
						// error, so the dialog never stays open after a reply.
						closeProgressBar();
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (isActivityValid()) {
							Utils.processVolleyError(getContext(), error);
						}
						closeProgressBar();
					}
				});

	}

	private void expandAllGroups() {
		int groupCount = scopeAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The row's checkbox is toggled by hand; its new state decides whether the child's Scope
		// is added to or removed from the adapter's selection.
		CheckBox childCb = (CheckBox) v.findViewById(R.id.child_cb);
		childCb.toggle();
		Scope scope = (Scope) scopeAdapter.getChild(groupPosition,
				childPosition);
		if (childCb.isChecked()) {
			scopeAdapter.addScope(scope);
		} else {
			scopeAdapter.removeScope(scope);
		}
		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	protected void onNavBarReady() {
		TextView actionBtn = (TextView) getViewById(R.id.action_bar_right);
		if (actionBtn != null) {
			actionBtn.setText("确定");
			actionBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addToMyLib();
				}
			});
		}
	}

	public void addToMyLib() {
		List<Scope> allSelectedScope = scopeAdapter.getSelectedScope();

		// An empty or null selection skips the request and simply returns RESULT_OK.
		if (allSelectedScope != null && allSelectedScope.size() > 0) {

			// Each selected Scope becomes its own entry. A category gives only a categoryId. A
			// book gives its parent's id as categoryId plus its own id as bookId. For example,
			// category 5 and book 9 under category 3 give [{categoryId 5}, {categoryId 3, bookId
			// 9}].
			List<UpdateSearchScope> allScope = new ArrayList<UpdateSearchScope>();
			UpdateSearchScope oneScope = new UpdateSearchScope();
			UpdateSearchScope s = new UpdateSearchScope();
			for (Scope scope : allSelectedScope) {
				if (scope.isCategory()) {
					s.setCategoryId(scope.id);
					allScope.add(s);
				} else {
					s.setCategoryId(scope.parent.id);
					s.setBookId(scope.id);
					allScope.add(s);
				}
				// A fresh object after each add keeps the list entries distinct rather than all
				// pointing at one mutated instance.
				s = new UpdateSearchScope();
			}

			Listener<String> listener = new Listener<String>() {
				public void onResponse(String response) {
					if (isActivityAndResponseValid(response)) {
						Gson gson = new Gson();
						StatusValueModel status = gson.fromJson(response,
								StatusValueModel.class);
						if (status.getStatusCode() == 7000) {
							// On success the host activity receives RESULT_OK before this screen
							// returns to it.
							getActivity().setResult(Activity.RESULT_OK);
							backToActivity();
						} else {
							Utils.statusValuesCode(getActivity(),
									status.getStatusCode(),
									status.getMsg());
						}
					}
				}
			};

			// All entries travel wrapped in a single UpdateSearchScope with type 1.
			oneScope.setBookIdAndCategoryIdList(allScope);

			oneScope.setType(1);
			if (searchScopeId != null) {
				RemoteApi.getInstance().updateSearchScope(getActivity(), false,
						searchScopeId, oneScope, null, listener, errorListener);
			} else {
				RemoteApi.getInstance().updateMyBook(getActivity(), false,
						oneScope, null, listener, errorListener);
			}
		} else {
			getActivity().setResult(Activity.RESULT_OK);
			backToActivity();
		}

	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false keeps the list's default expand and collapse on a group tap.
		return false;
	}

	@Override
	protected String getTitleText() {
		return "选择规范";
	}

}
