/*
 * Shows a list of child entries in a single-choice list and reports the tapped entry's text and id
 * to an optional listener. The base constructor inflates the layout and finds the ListView through
 * initView; only then does this constructor store the list and call initAdapter, which builds the
 * adapter and click handler. A tap marks that row as selected in the adapter, redraws the rows,
 * and calls the listener. refreshView does nothing, so the rows come only from the list given at
 * construction.
 */
package com.mivetro.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivetro.R;
import com.mivetro.adapter.ExpertSelectAdapter;
import com.mivetro.model.TeacherSelect;

import java.util.List;

public class ExpertHolder extends BaseWidgetHolder<TeacherSelect.DataEntity.ChildrenEntity> {
    private ListView mListView;
    private List<TeacherSelect.DataEntity.ChildrenEntity> list;
    private ImageView mRecordImageView;
    private ExpertSelectAdapter filterOrgAdapter1;

    public ExpertHolder(Context context, List<TeacherSelect.DataEntity.ChildrenEntity> list) {
        super(context);
        this.list = list;
        // This must come after the list is assigned, or the adapter would be built with a null
        // list.
        initAdapter();
    }

    @Override
    public View initView() {
        // 获取org_ListView
        View view = View.inflate(mContext, R.layout.layout_holder_sort, null);
        // Set during the super constructor; the field has no initializer, so this value survives
        // the rest of construction.
        mListView = view.findViewById(R.id.org_ListView);
        return view;
    }

    @Override
    public void refreshView(TeacherSelect.DataEntity.ChildrenEntity data) {
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        filterOrgAdapter1 = new ExpertSelectAdapter(list, mContext);
        mListView.setAdapter(filterOrgAdapter1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position also indexes the list below, so rows must stay in the same order as
                // the list.
                filterOrgAdapter1.setSelectPosition(position);
                filterOrgAdapter1.notifyDataSetChanged();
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
        // The listener is optional; with none set, a tap only moves the highlight.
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
        // Only one listener is kept; a later call replaces the earlier one.
        this.mOnSelectedInfoListener = onSelectedInfoListener;
    }

    /**
     * 定义点击条目传递数据的接口
     */
    public interface OnSelectedInfoListener {
        void OnSelectedInfo(String sortInfo, String presentCode);
    }
}
