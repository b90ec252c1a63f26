/*
 * Shows each MyBook as a titled row that holds a three-column grid of its children. Tapping a
 * child returns the child's id and text to the activity that started this one, then closes this
 * activity. getView binds the title and calls initRecyclerView, which gives the row's RecyclerView
 * a new LevelRecyclerViewAdapter over that book's children on every bind.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.Constants;
import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.widget.GridDividerDecoration;

import java.util.List;

public class FilterScopeAdapter extends BaseAdapter implements Constants {

    private LayoutInflater mInflater;
    private List<MyBook> list;
    private Activity activity;

    public FilterScopeAdapter(List<MyBook> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.activity_filter_scope_item, null, false);

            viewHolder.textView = (TextView)view.findViewById(R.id.filter_scope_item_TextView);
            viewHolder.recyclerView = (RecyclerView)view.findViewById(R.id.filter_scope_item_RecyclerView);
            // The decoration is added only when the view is created; adding it on each bind would
            // stack another decoration onto a recycled row.
            viewHolder.recyclerView.addItemDecoration(new GridDividerDecoration(10,4,5,activity));
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyBook myBook = list.get(i);
        viewHolder.textView.setText(myBook.getText());
        // A fresh adapter and layout manager are set on every bind, so a recycled row shows the
        // current book's children.
        initRecyclerView(myBook.getChildren(), viewHolder.recyclerView);
        return view;
    }

    /**
     * The click listener captures the children list passed in, so position indexes that list, not
     * the outer list of books.
     */
    public void initRecyclerView(final List<MyBook> list,RecyclerView filter_scope_item_RecyclerView) {
        final LevelRecyclerViewAdapter mAdapter = new LevelRecyclerViewAdapter(activity, list);
        filter_scope_item_RecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        filter_scope_item_RecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClick(new LevelRecyclerViewAdapter.OnItemClick() {
            @Override
            public void onItemClick(LevelRecyclerViewAdapter.MyViewHolder holder, int position) {
                MyBook category = list.get(position);
                // A null child is ignored; the activity stays open and no result is set.
                if (category != null) {
                    Intent intent = new Intent();
                    // The caller reads the result under the keys "calculateId" and "bookname".
                    intent.putExtra("calculateId", category.getId());
                    intent.putExtra("bookname", category.getText());
                    activity.setResult(Activity.RESULT_OK, intent); //提交结果
                    activity.finish(); //结束当前的activity的生命周期
                }
            }
        });
    }

    class ViewHolder {
        TextView textView;
        RecyclerView recyclerView;
    }
}
