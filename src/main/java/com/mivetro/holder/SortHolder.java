/*
 * Drives a sort menu: it shows the sort options in a list and reports the tapped option's text and
 * id to an optional listener. The base constructor inflates the shared sort layout and finds the
 * ListView via initView; this constructor then stores the options and calls initAdapter to attach
 * the adapter and click handler. A tap records the selected row in the adapter, redraws, and
 * passes the option on. refreshView ignores its argument, so the options are fixed at
 * construction.
 */
package com.mivetro.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivetro.R;
import com.mivetro.adapter.FilterOrgAdapter;
import com.mivetro.model.VideoFilter;

import java.util.List;

/**
 * 排序菜单的控制类
 */
public class SortHolder extends BaseWidgetHolder<List<VideoFilter>> {

    private ListView mListView;
    private List<VideoFilter.ChildrenEntity> list;
    private FilterOrgAdapter filterOrgAdapter;
    private ImageView mRecordImageView;

    public SortHolder(Context context, List<VideoFilter.ChildrenEntity> list) {
        super(context);
        this.list = list;
        // Runs after the list is assigned, since the super constructor's initView call came before
        // the list was set.
        initAdapter();
    }

    @Override
    public View initView() {
        // 获取org_ListView
        View view = View.inflate(mContext, R.layout.layout_holder_sort, null);
        // Assigned inside the super constructor; with no field initializer, the value is not reset
        // afterwards.
        mListView = view.findViewById(R.id.org_ListView);
        return view;
    }

    @Override
    public void refreshView(List<VideoFilter> data) {
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        filterOrgAdapter = new FilterOrgAdapter(list, mContext);
        mListView.setAdapter(filterOrgAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before the redraw so the chosen row is drawn as
                // highlighted.
                filterOrgAdapter.setSelectPosition(position);
                filterOrgAdapter.notifyDataSetChanged();
                // The position is used directly as a list index, so adapter rows must follow list
                // order.
                retSortInfo(list.get(position).getText(), list.get(position).getId());
            }
        });
    }

    /**
     * 通过回调传出去
     * @param sortInfo 点击的条目数据
     */
    private void retSortInfo(String sortInfo, String orgId) {
        if (mRecordImageView != null) {
            mRecordImageView.setVisibility(View.INVISIBLE);
        }
        // With no listener registered, the selection is shown but not reported.
        if (null != mOnSortInfoSelectedListener) {
            mOnSortInfoSelectedListener.onSortInfoSelected(sortInfo, orgId);
        }
    }

    /**
     * 回调方法对象(接口)
     */
    private OnSortInfoSelectedListener mOnSortInfoSelectedListener;

    /**
     * 设置回调方法
     */
    public void setOnSortInfoSelectedListener(OnSortInfoSelectedListener onSortInfoSelectedListener) {
        // Keeps one listener; a new call replaces the old one.
        this.mOnSortInfoSelectedListener = onSortInfoSelectedListener;
    }

    /**
     * 定义点击条目传递数据的接口
     */

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(String sortInfo, String orgId);
    }
}
