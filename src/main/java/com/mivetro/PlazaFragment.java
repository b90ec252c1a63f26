/*
 * Shows a QuestionListView under the nav bar, either as the plain question list or, when
 * searchEnabled is set, with a search bar in the action bar. getLayoutId reads the displayOwn and
 * searchEnabled arguments and picks the layout. setupUI builds the list view from whatever those
 * flags hold when it runs, and only getLayoutId sets them. In search mode, both the keyboard's
 * search action and the tool button pass the bar's text to doSearch. Otherwise the tool button
 * opens a new PlazaActivity in search mode with the category id and the list's displayOwn.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivetro.util.AppUtils;
import com.mivetro.widget.QuestionListView;

public class PlazaFragment extends NavBarFragment {

    private QuestionListView view;

    private boolean searchEnabled = false;
    private boolean displayOwn = true;

    @Override
    protected String getTitle() {
        return "导师问答";
    }

    @Override
    protected View setupUI(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        // Built once per fragment instance with the flags as they stand now, then reused on later
        // calls.
        if (view == null) {
            view = new QuestionListView(getActivity(), displayOwn, searchEnabled);
        }
        return view.onCreateMyView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            displayOwn = bundle.getBoolean("displayOwn", true);
            // A missing searchEnabled reads as false.
            searchEnabled = bundle.getBoolean("searchEnabled");
        }
        return searchEnabled ? R.layout.actionbar_search
                : super.getLayoutId();
    }

    @Override
    protected void setupSearchEditor() {
        if (searchEnabled) {
            final AutoCompleteTextView searchBar = (AutoCompleteTextView) getViewById(R.id.activity_searchview_searchbar);
            searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionid, KeyEvent event) {
                    // 3 is EditorInfo.IME_ACTION_SEARCH; other actions return false and are left
                    // to the default handling.
                    if (actionid == 3) {
                        search(searchBar);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            super.setupSearchEditor();
        }
    }

    @Override
    protected void setupSearchButton() {
        ImageButton button = getToolButton();
        // Nothing is set up when there is no tool button.
        if (button != null) {
            button.setImageResource(R.drawable.search);
            button.setColorFilter(getResources().getColor(R.color.appcolor));
            if (searchEnabled) {
                final AutoCompleteTextView searchBar = (AutoCompleteTextView) getViewById(R.id.activity_searchview_searchbar);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(searchBar);
                    }
                });
            } else {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PlazaActivity.class);
                        intent.putExtra("categoryId", getActivityIntent().getStringExtra("categoryId"));
                        intent.putExtra("searchEnabled", true);
                        // The new screen starts with the list's current displayOwn, not the value
                        // this fragment was created with.
                        intent.putExtra("displayOwn", view.getDisplayOwn());
                        startActivity(intent);
                    }
                });
            }

        }
    }

    private void search(AutoCompleteTextView searchBar) {
        if (searchBar != null) {
            String searchText = searchBar.getText().toString();
            // Only text that AppUtils.notEmpty accepts starts a search.
            if (AppUtils.notEmpty(searchText)) {
                view.doSearch(searchText);
            }
        }
    }
}
