/*
 * Lists the papers of one exam category in an expandable list and offers a nav-bar button to
 * resume from the last question. When the activity is created, the child-click listener is set.
 * loadData then sends two independent requests with the categoryId extra: one for the
 * last-refreshed question id, which shows or hides the button, and one for the list, which becomes
 * a FavoriteExpandableAdapter. Tapping a child opens ExamActivity with a paperId, and tapping the
 * button opens it with a questionId.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.FavoriteExpandableAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.Favorite;
import com.mivetro.model.StatusIdModel;
import com.mivetro.model.StatusNoteListModel;
import com.mivetro.utils.Utils;

import java.util.List;

public class ExamCategoryListFragment extends NavBarFragment {

    @Bind(R.id.exam_category_ExpandableListView)
    ExpandableListView mListView;

    /**
     * Right-hand nav-bar text view, assigned in onNavBarReady; the last-question response writes
     * its text and visibility without a null check.
     */
    private TextView continueButton;
    /**
     * Holds the id from the last-question request and stays null until that request succeeds; the
     * button click passes whatever value it currently holds.
     */
    private String continueQuestionId;

    public void initView() {
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ExpandableListAdapter adapter = parent.getExpandableListAdapter();
                // The cast assumes the adapter's children are Favorite objects, and a null child
                // is skipped without opening anything.
                Favorite favorite = (Favorite) adapter.getChild(groupPosition, childPosition);
                if(favorite != null) {
                    openPaper(favorite.getId());
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    protected String getTitleText() {
        Intent intent = getActivityIntent();
        String categoryName = intent.getStringExtra("categoryName");
        return categoryName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected void onNavBarReady() {
        continueButton = (TextView) getViewById(R.id.action_bar_right);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQuestion(continueQuestionId);
            }
        });
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam_category, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        loadData();
    }

    public void loadData() {
        Intent intent = getActivityIntent();
        String categoryId = intent.getStringExtra("categoryId");

        //获取最从上一次退出处开始刷
        RemoteApi.getInstance().getLastRefreshQuestionId(getActivity(), categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if(!isActivityAndResponseValid(s)) {
                    return;
                }
                Gson gson = new Gson();
                StatusIdModel model = gson.fromJson(s,StatusIdModel.class);
                // 7000 is the success code. A non-empty id shows the resume button; otherwise the
                // button is hidden but keeps its space, because INVISIBLE is used rather than
                // GONE.
                if(model.getStatusCode()==7000){
                    continueQuestionId = model.getData().getId();
                    if(Utils.notEmpty(continueQuestionId)) {
                        continueButton.setText("继续刷");
                        continueButton.setVisibility(View.VISIBLE);
                    }else{
                        // The id is still stored even when empty, so a click on the hidden button
                        // would pass that value through.
                        continueButton.setVisibility(View.INVISIBLE);
                        continueButton.setText("");
                    }
                }else{
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }
            }
        }, errorListener);

        // Sent right after the first request without waiting for it. The two responses may arrive
        // in either order, and each updates a different view.
        RemoteApi.getInstance().getExamCategoryList(getActivity(), categoryId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if(!isActivityAndResponseValid(s)) {
                    return;
                }

                Gson gson2 = new Gson();
                StatusNoteListModel model2 = gson2.fromJson(s,StatusNoteListModel.class);
                if(model2.getStatusCode()==7000){
                    List<Favorite> favoriteList = model2.getData();
                    // A new adapter is built for every successful response and replaces any
                    // adapter set earlier.
                    FavoriteExpandableAdapter mAdapter = new FavoriteExpandableAdapter(getActivity(), favoriteList);
                    mListView.setAdapter(mAdapter);
                }else{
                    Utils.statusValuesCode(getActivity(), model2.getStatusCode(), model2.getMsg());
                }
            }
        }, errorListener);
    }

    /**
     * The argument is a Favorite's id and is sent as the paperId extra. A statistics event is
     * recorded before the launch.
     */
    public void openPaper(String categoryId){
        Utils.addStatistics("shuati",null);
        Intent intent = new Intent(getActivity(), ExamActivity.class);
        intent.putExtra("paperId", categoryId);
        startActivity(intent);
    }

    /**
     * Works like openPaper, but the id goes into the questionId extra, so the exam screen starts
     * from a single question rather than a paper.
     */
    public void openQuestion(String questionId){
        Utils.addStatistics("shuati",null);
        Intent intent = new Intent(getActivity(), ExamActivity.class);
        intent.putExtra("questionId", questionId);
        startActivity(intent);
    }
}
