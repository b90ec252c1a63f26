/*
 * Shows the user's exam papers as an expandable list fetched by RemoteApi.getPapers, or a guide
 * text and button when there are no papers or no login token exists. onActivityCreated builds the
 * adapter and calls refresh. papersListener parses the JSON, fills the adapter and, on the first
 * non-empty load, mirrors the papers into DBHelper's exam categories. The add button, the
 * empty-state button and the search button all go to LoginActivity when no token exists; with a
 * token, the first two open ExamCategoriesActivity with request code 1, and an OK result triggers
 * another refresh. Long-pressing a paper group offers a menu entry that deletes it through the
 * adapter.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter.PaperListAdapter;
import com.mivetro.db.DBHelper;
import com.mivetro.model.PaperBean;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrainFragment extends NavBarFragment{
    PaperListAdapter adapter;
    /**
     * True from onActivityCreated until a non-empty paper list has been written to DBHelper.
     * Later refreshes leave the database alone.
     */
    boolean needsDbSync;
    /**
     * Last paper list received, serialized for the search screen. It is null after an empty or
     * missing response.
     */
    private List<PaperBean> papers;
    @Bind(R.id.expandablelistview) ExpandableListView mExpandleListView;
    @Bind(R.id.progress) ProgressBar mProgressBar;
    @Bind(R.id.train_empty_text) TextView guideTv;
    @Bind(R.id.train_button) Button train_button;
    public TrainFragment() {
        super();
    }

    /**
     * Receives the paper list as a JSON array. papers is reset first, so an empty response leaves
     * it null instead of holding the previous list.
     */
    Response.Listener<String> papersListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String result) {
            papers = null;
            if (AppUtils.notEmpty(result)) {
                Gson gson = new Gson();
                // TypeToken keeps the generic element type, so Gson builds PaperBean objects
                // instead of plain maps.
                Type type = new TypeToken<ArrayList<PaperBean>>() {
                }.getType();
                papers = gson.fromJson(result, type);
            }

            if(papers != null && papers.size() > 0) {
                showList();
                adapter.initList(papers);
                // The adapter is set again after initList so the expandable list rebuilds its
                // groups from the new data.
                mExpandleListView.setAdapter(adapter);

                if(needsDbSync) {
                    // Stored categories are cleared before re-adding, so the database holds
                    // exactly this load's papers.
                    DBHelper.getInstance().deleteAllExamCategories();

                    for (PaperBean paper : papers) {
                        // For a paper with two levels, only its children are stored and not the
                        // parent itself. A single-level paper is stored directly.
                        if(AppUtils.hasTwoLevels(paper)) {
                            for(PaperBean examPaper : paper.getChildren()) {
                                DBHelper.getInstance().addExamCategories(examPaper);
                            }
                        } else {
                            DBHelper.getInstance().addExamCategories(paper);
                        }
                    }
                }
                // Cleared only on a non-empty load, so an empty first response leaves the sync
                // pending for the next refresh.
                needsDbSync = false;
            } else {
                showEmptyState();
            }
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hides the progress bar and reports the error. The empty state is shown only when the user
     * has no token, so a logged-in user keeps any list already on screen.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener(){
        @Override
        public void onErrorResponse(VolleyError volleyError){
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if(getActivity() != null && !AppUtils.tokenExists(getActivity())) {
                showEmptyState();
            }
            AppUtils.processVolleyError(getActivity(), volleyError);
        }
    };


    @Override
    protected String getTitle() {
        return "能力训练题库";
    }

    @Override
    public View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train, null);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_nav_traintool;
    }


    @Override
    protected void onNavBarReady() {
        // The learn entry opens CourseActivity for a logged-in user and LoginActivity otherwise.
        // It stays hidden if the layout has no such view.
        TextView nav_learn_view = (TextView) getViewById(R.id.activity_nav_learn);
        if( nav_learn_view != null ) {
            nav_learn_view.setText("学习");
            nav_learn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.tokenExists(getContext())) {
                        Intent intent = new Intent(getActivity(), CourseActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            nav_learn_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupSearchButton() {

        // The generic tool button is given a plus icon here and used as the add button.
        ImageButton add_tool = getToolButton();
        ImageButton search_tool = (ImageButton) getViewById(R.id.activity_nav_search_tool);

        if(add_tool != null || search_tool != null) {
            search_tool.setImageResource(R.drawable.search);
            search_tool.setColorFilter(getResources().getColor(R.color.appcolor));
            add_tool.setImageResource(R.drawable.plus);
            add_tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.tokenExists(getActivity())) {
                        Intent intent = new Intent(getActivity(), ExamCategoriesActivity.class);
                        // Request code 1 is matched in onActivityResult, which refreshes the list
                        // after categories are chosen.
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    getActivity().overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
                }
            });

            search_tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.tokenExists(getActivity())) {
                        // Search starts only after a list has loaded. The papers are passed as a
                        // JSON string extra, with searchQuestionSource set to 0.
                        if(papers != null) {
                            Intent intent = new Intent(getActivity(), SearchQuestionActivity.class);
                            Type type = new TypeToken<ArrayList<PaperBean>>() {
                            }.getType();
                            String source = new Gson().toJson(papers, type);
                            intent.putExtra("searchQuestionSource", 0);
                            intent.putExtra("paperBean", source);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    getActivity().overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
                }
            });
            add_tool.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the first refresh so that the first non-empty result is written to the
        // database.
        needsDbSync = true;

        // The adapter shares this fragment's listeners, so responses to any requests it sends with
        // them go through the same parsing and empty-state handling.
        adapter = new PaperListAdapter(getActivity(), papersListener, errorListener);
        mExpandleListView.setAdapter(adapter);
        // A null group indicator removes the default expand arrow.
        mExpandleListView.setGroupIndicator(null);

        mExpandleListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The flat list position is converted to a packed position to tell group rows from
                // child rows. Long presses on child rows return false and are not consumed.
                long packedPos = mExpandleListView.getExpandableListPosition(position);
                if(ExpandableListView.getPackedPositionType(packedPos) == ExpandableListView.PACKED_POSITION_TYPE_GROUP){
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);

                    // Anchor the popup to the row's first child when the row is a group view
                    View actionView = view;
                    if (view instanceof ViewGroup) {
                        actionView = ((ViewGroup) view).getChildAt(0);
                    }

                    PopupMenu popupMenu = new PopupMenu(getContext(), actionView);
                    // The single delete entry is added as a submenu item. Choosing it passes the
                    // captured group index to adapter.deleteExam.
                    popupMenu.getMenu().addSubMenu(getResources().getString(R.string.menu_delete_exam));
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            adapter.deleteExam(groupPosition);
                            return true;
                        }
                    });

                    popupMenu.show();
                    return true;
                } else {
                    return false;
                }
            }
        });

        refresh();
    }

    /**
     * Shows the guide text and button and hides the list. The button repeats the add button's
     * login check and its launch of the category picker.
     */
    private void showEmptyState() {
        if (guideTv != null && train_button != null) {
            train_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (AppUtils.tokenExists(getActivity())) {
                            Intent intent = new Intent(getActivity(), ExamCategoriesActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        getActivity().overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
                }
            });
            guideTv.setText(getResources().getString(R.string.train_null_content));
            guideTv.setVisibility(View.VISIBLE);
            train_button.setVisibility(View.VISIBLE);
        }
        if(mExpandleListView != null){
            mExpandleListView.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showEmptyState. The null checks cover calls made while the views are not bound.
     */
    private void showList() {
        if (guideTv != null && train_button != null) {
            guideTv.setVisibility(View.GONE);
            train_button.setVisibility(View.GONE);
        }
        if(mExpandleListView != null){
            mExpandleListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches papers only while the activity is valid and a token exists. Without a token, no
     * request is sent: the progress bar is hidden and the empty state is shown.
     */
    public void refresh() {
        if (isActivityValid()) {
            if (AppUtils.tokenExists(getActivity())) {
                if(mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                RemoteApi.getInstance().getPapers(getContext(), papersListener, errorListener);
            } else {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
                showEmptyState();
            }
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();

        refresh();
    }

    /**
     * Handles the category picker started with request code 1. On an OK result the list is
     * refreshed, after first deleting group 0 through the adapter when an allClear extra is
     * present. Other results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                if (data.getStringExtra("allClear") != null){
                    adapter.deleteExam(0);
                }
                refresh();
            } else {
                refresh();
            }
        }
    }
}
