/*
 * Shows a list of pricing options and reports the tapped option's text and id to an optional
 * listener. The base constructor inflates the sort layout and captures its ListView through
 * initView; this constructor then stores the list and calls initAdapter, which wires up the
 * adapter and click handler in that order. A tap records the selected row, redraws the list, and
 * passes the row's data on. refreshView ignores its argument, so the list shown is fixed at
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
 * 收费选择
 */

public class FreeHolder extends BaseWidgetHolder<List<VideoFilter.ChildrenEntity>> {
    private ListView mListView;
private List<VideoFilter.ChildrenEntity> list;
    private FilterOrgAdapter filterOrgAdapter;
    private ImageView mRecordImageView;

    public FreeHolder(Context context, List<VideoFilter.ChildrenEntity> list) {
        super(context);
        this.list = list;
        // Called only after the list field is set, because initView ran earlier inside the super
        // constructor.
        initAdapter();
    }

    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.layout_holder_sort, null);
        // Assigned while the super constructor runs; the uninitialized field declaration keeps
        // this value.
        mListView = view.findViewById(R.id.org_ListView);
        return view;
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
                // The selection must be set before notifyDataSetChanged so the redraw shows the
                // new highlight.
                filterOrgAdapter.setSelectPosition(position);
                filterOrgAdapter.notifyDataSetChanged();
                // The tapped position is used directly as an index into the list, so adapter rows
                // must match list order.
                retSortInfo(list.get(position).getText(), list.get(position).getId());
            }
        });
    }

    @Override
    public void refreshView(List<VideoFilter.ChildrenEntity> data) {
    }

    /**
     * 通过回调传出去
     * @param sortInfo 点击的条目数据
     */
    private void retSortInfo(String sortInfo, String freeType) {
        if (mRecordImageView != null) {
            mRecordImageView.setVisibility(View.INVISIBLE);
        }
        // Without a listener the selection is shown but not reported anywhere.
        if (null != mOnFreeInfoSelectedListener) {
            mOnFreeInfoSelectedListener.onFreeInfoSelected(sortInfo, freeType);
        }
    }

    /**
     * 回调方法对象(接口)
     */
    private OnFreeInfoSelectedListener mOnFreeInfoSelectedListener;

    /**
     * 设置回调方法
     */
    public void setOnFreeInfoSelectedListener(OnFreeInfoSelectedListener onFreeInfoSelectedListener) {
        // Holds a single listener; setting again replaces the previous one.
        this.mOnFreeInfoSelectedListener = onFreeInfoSelectedListener;
    }

    /**
     * 定义点击条目传递数据的接口
     */

    public interface OnFreeInfoSelectedListener {
        void onFreeInfoSelected(String sortInfo, String freeType);
    }
}
