/*
 * Lists the per-question results of one exam paper and opens a tapped question alone in the exam
 * screen. Arguments set by getInstances are read in onActivityCreated. Results are then fetched
 * remotely, parsed with Gson into a wrapper, and copied into the shared results list that the
 * adapter and the click listener both read. The list shows an empty-state message until rows
 * arrive. The progress bar is hidden once a response is handled.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.ExamResultBean;
import com.mivetro.model.ExamResultWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试结果
 */

public class ResultFragment extends BaseFragment {

    @Bind(R.id.listview) ListView mListView;
    @Bind(R.id.progress) ProgressBar mProgressBar;
    @Bind(R.id.empty) TextView emptyTextView;
    /**
     * Fields shared by the adapter, the item-click listener and the response callback; total is
     * filled only after a response.
     */
    ResultAdapter adapter;
    List<ExamResultBean> results;
    int total = 0;

    String paperId;
    String examName;
    String categoryId;
    int tab;

    /**
     * The list exists from construction so the adapter reports zero rows before the response
     * arrives.
     */
    public ResultFragment(){
        results = new ArrayList<>();
    }

    public static ResultFragment getInstances(int tab, String categoryId, String paperId, String name) {
        ResultFragment fragment = new ResultFragment();
        Bundle b = new Bundle();
        String t = "tab";
        b.putInt(t, tab);
        t = "categoryId";
        b.putString(t, categoryId);
        t = "paperId";
        b.putString(t, paperId);
        t = "name";
        b.putString(t, name);
        fragment.setArguments(b);
        // The field is also set directly. A fragment rebuilt through the no-argument constructor
        // has it null, so onActivityCreated falls back to the arguments.
        fragment.setCategoryId(categoryId);
        return fragment;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_result, null);

        ButterKnife.bind(this, rootView);

        // Shown by the list whenever the adapter is empty, including while the request is still
        // pending.
        emptyTextView.setText(Html.fromHtml("<strong>"+"还没有数据哦！"+"</strong>"+"<br>"+"每天一套题，考试轻松过关！加油！"));

        mListView.setEmptyView(emptyTextView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here; getInstances always sets them.
        tab = getArguments().getInt("tab");
        if (categoryId == null) {
            categoryId = getArguments().getString("categoryId");
        }
        paperId = getArguments().getString("paperId");
        examName = getArguments().getString("name");
        adapter = new ResultAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putInt("total", total);
                // For example, with 3 correct, 2 wrong and 1 unfinished, total is 6 and current is
                // the tapped row's sequence number.
                b.putInt("current", results.get(position).getSeqNum());
                b.putString("questionId", results.get(position).getQuestionId());
                b.putString("name", examName);
                b.putBoolean("single", true);
                b.putString("categoryId", categoryId);
                Intent intent = new Intent(getActivity(), ExamActivity.class);
                intent.putExtras(b);
                // Started without a request code, so nothing here reacts when the exam screen
                // closes.
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
            }
        });

        RemoteApi.getInstance().getExamResult(getContext(), paperId, tab, new Response.Listener<String> () {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ExamResultWrapper wrapper = gson.fromJson(response, ExamResultWrapper.class);

                // Total counts all questions on the paper as the sum of the three status counts.
                total = wrapper.getCorrectAmount() + wrapper.getWrongAmount() + wrapper.getUnfinishedAmount();

                // Clearing first replaces the rows instead of appending to them.
                results.clear();
                List<ExamResultBean> result = wrapper.getQuestionStatusVOList();
                results.addAll(result);

                adapter.notifyDataSetChanged();
                // Only the success path hides the progress bar; failures go to errorListener.
                mProgressBar.setVisibility(View.GONE);
            }
        }, errorListener);
    }

    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when none is recycled; its views are cached in a
            // ViewHolder tag so later reuse skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.exam_result_list_item, null);
                holder.indexView = (TextView) convertView.findViewById(R.id.index);
                holder.myAnswerView = (TextView) convertView.findViewById(R.id.my_answer);
                holder.correctAnswerView = (TextView) convertView.findViewById(R.id.correct_answer);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ExamResultBean bean = results.get(position);
            // The sequence number is turned into text by concatenation; a null answer below is
            // shown as "-".
            holder.indexView.setText("" + bean.getSeqNum());
            if (bean.getUserAnswer() != null) {
                holder.myAnswerView.setText(bean.getUserAnswer());
            } else {
                holder.myAnswerView.setText("-");
            }
            if (bean.getCorrectAnswer() != null) {
                holder.correctAnswerView.setText(bean.getCorrectAnswer());
            } else {
                holder.correctAnswerView.setText("-");
            }

            return convertView;
        }

        class ViewHolder {
            TextView indexView;
            TextView myAnswerView;
            TextView correctAnswerView;
        }
    }

}
