/*
 * Loads the server's category list once per view creation into the shared categories field and
 * shows it through ExamCategoryAdapter, hiding the progress bar when the reply arrives. A tap
 * either toggles a category's id in DBHelper or, for categories with a second level, opens a
 * dialog of their children whose confirm button stores the new ticks and calls confirm. confirm
 * reads every stored id and either reports an allClear result at once or uploads the ids,
 * finishing the activity only when the server's content value is 0.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter.ExamCategoryAdapter;
import com.mivetro.adapter.SubCategoryAdapter;
import com.mivetro.db.DBHelper;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;
import com.mivetro.model.ExamCategoriesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows exam categories. Picks are stored in the local DBHelper, and on confirm their ids are
 * sent to the server.
 */
public class ExamCategoriesFragment extends NavBarFragment {

    @Bind(R.id.listview)
    ListView mListView;

    @Bind(R.id.progress)
    ProgressBar mProgressBar;

    /**
     * Created in the response callback and null until then, which the later null checks guard
     * against.
     */
    ExamCategoryAdapter adapter;
    /**
     * Replaced each time a sub-category dialog is shown; its positive button reads whichever
     * adapter was set last.
     */
    SubCategoryAdapter subAdapter;

    /**
     * Cleared and refilled by each response and indexed by list position in the tap handler, so
     * its order must match the adapter's rows.
     */
    List<ExamCategoriesBean> categories = new ArrayList<>();

    @Override
    protected String getTitle() {
        return "添加至能力训练题库";
    }

    @Override
    protected void onNavBarReady() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam_categories, container, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ExamCategoriesBean category = categories.get(position);
                // Categories that AppUtils.hasTwoLevels rejects are toggled in place; the rest
                // show a dialog of their children.
                if (!AppUtils.hasTwoLevels(category)) {
                    // toggle the selection of a single-level category
                    ArrayList<String> list = DBHelper.getInstance().getAllExamCategoriesIds();
                    // If DBHelper returns no id list, the tap changes nothing.
                    if (list != null) {
                        if (list.contains(category.getId())) {
                            DBHelper.getInstance().deleteExamCategories(category);
                        } else {
                            DBHelper.getInstance().addExamCategories(category);
                        }
                        // Redraws the rows after the database change.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.activity_exam_sub_categories, null);
                    final Dialog dialog = new AlertDialog.Builder(getContext())
                            .setView(dialogView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog's ticks are stored first, then saved through the
                                    // same path as confirm().
                                    for (ExamCategoriesBean c : subAdapter.getNewSelectExamCategories()) {
                                        DBHelper.getInstance().addExamCategories(c);
                                    }
                                    // This uploads every stored id, not just the dialog's, and may
                                    // finish the activity.
                                    confirm();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            })
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            ListView listView = (ListView) dialogView.findViewById(R.id.listview);
                            // The adapter is built on show, after the dialog's views exist, from
                            // the tapped category's children.
                            subAdapter = new SubCategoryAdapter(getActivity(), category.getChildren());
                            listView.setAdapter(subAdapter);
                        }
                    });
                    dialog.show();
                }
            }
        });

        RemoteApi.getInstance().getExamCategories(getContext(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (categories != null) {
                    // Clearing first keeps a repeated response from duplicating rows; a null parse
                    // leaves the list empty.
                    categories.clear();
                    List<ExamCategoriesBean> list = new Gson().fromJson(response, new TypeToken<ArrayList<ExamCategoriesBean>>() {
                    }.getType());
                    if (list != null) {
                        categories.addAll(list);
                    }
                }
                // The adapter is only built while the activity is valid, since the reply can
                // arrive after it is gone.
                if (isActivityValid()) {
                    adapter = new ExamCategoryAdapter(getActivity(), categories);
                    if (mListView != null) {
                        mListView.setAdapter(adapter);
                    }
                }
                // On failure the same bar is passed to createErrorListener instead.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }, createErrorListener(mProgressBar));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows on return so they match any database changes made in the meantime.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void confirm() {
        // A null id list counts as nothing selected: the caller gets RESULT_OK with an allClear
        // extra and no request is sent.
        ArrayList<String> ids = DBHelper.getInstance().getAllExamCategoriesIds();
        if (ids == null) {
            Intent intent = new Intent();
            intent.putExtra("allClear", "allClear");
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            RemoteApi.getInstance().updateMyPaper(getContext(), ids, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (AppUtils.notEmpty(response)) {
                        if (isActivityValid()) {
                            // Only a content value of 0 saves and finishes; any other value, an
                            // empty reply or an invalid activity leaves the screen open without a
                            // message.
                            int result = AppUtils.parseJsonInt(response, "content");
                            if (result == 0) {
                                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_LONG).show();
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                    }
                }
            }, errorListener);
        }
    }
}
