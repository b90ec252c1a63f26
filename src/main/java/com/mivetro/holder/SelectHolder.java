/*
 * Shows a list of filter entries and reports the tapped entry's text and id to an optional
 * listener. The base constructor inflates the layout and captures the ListView in initView; this
 * constructor then stores the list and calls initAdapter to attach the adapter and click handler.
 * A tap records the selected row, redraws, and calls the listener. The holder's data type is
 * List<String>, but refreshView does nothing, and the rows come from the entry list passed to the
 * constructor.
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

public class SelectHolder extends BaseWidgetHolder<List<String>> {
    private ListView mListView;
    private List<VideoFilter.ChildrenEntity> list;
    private FilterOrgAdapter filterOrgAdapter;
    private ImageView mRecordImageView;

    public SelectHolder(Context context, List<VideoFilter.ChildrenEntity> list) {
        super(context);
        this.list = list;
        // This must follow the list assignment; initView ran earlier in the super constructor,
        // before the list existed.
        initAdapter();
    }

    @Override
    public View initView() {
        // 获取org_ListView
        View view = View.inflate(mContext, R.layout.layout_holder_sort, null);
        // Set during the super constructor; the field has no initializer, so the reference is
        // kept.
        mListView = view.findViewById(R.id.org_ListView);
        return view;
    }

    @Override
    public void refreshView(List<String> data) {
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
                // The position indexes the same list handed to the adapter, so both must keep the
                // same order.
                filterOrgAdapter.setSelectPosition(position);
                filterOrgAdapter.notifyDataSetChanged();
                retSortInfo(list.get(position).getText(), list.get(position).getId());
            }
        });
    }

    /**
     * 通过回调传出去
     *
     * @param sortInfo 点击的条目数据
     */
    private void retSortInfo(String sortInfo, String presentTypeID) {
        if (mRecordImageView != null) {
            mRecordImageView.setVisibility(View.INVISIBLE);
        }
        // The listener is optional; a null listener means taps only update the highlight.
        if (null != mOnSelectedInfoListener) {
            mOnSelectedInfoListener.OnSelectedInfo(sortInfo, presentTypeID);
        }
    }

    /**
     * 回调方法对象(接口)
     */
    private OnSelectedInfoListener mOnSelectedInfoListener = null;

    /**
     * 设置回调方法
     */
    public void setOnSelectedInfoListener(OnSelectedInfoListener onSelectedInfoListener) {
        // Only the last listener set is kept.
        this.mOnSelectedInfoListener = onSelectedInfoListener;
    }

    /**
     * 定义点击条目传递数据的接口
     */
    public interface OnSelectedInfoListener {
        void OnSelectedInfo(String sortInfo, String presentCode);
    }
}
