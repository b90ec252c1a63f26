/*
 * Backs an ExpandableListView of exam categories: each DataEntity in the list is a group row, and
 * each entry of its getChildren() list is a child row. Group rows show the title and an indicator
 * image that follows the expanded state. Child rows show the title and a two-layer progress bar
 * whose filled width is scaled from getSeqNum() over getTotal(). Both row kinds reuse inflated
 * views through holder objects stored as view tags.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetro.Constants;
import com.mivetro.R;
import com.mivetro.model.SelectExamModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程考试的分类考试adapter
 */
public class SelectSubExamAdapter extends BaseExpandableListAdapter {
    /**
     * Replaced by the constructor's list, which may be null; getGroupCount treats null as zero
     * groups.
     */
    private List<SelectExamModel.DataEntity> mList = new ArrayList<SelectExamModel.DataEntity>();
    private LayoutInflater inflater;
    private Activity mActivity;

    public SelectSubExamAdapter(Activity activity,List<SelectExamModel.DataEntity> list) {
        mActivity = activity;
        inflater = LayoutInflater.from(activity);
        this.mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having zero children, so it cannot expand
        // into rows.
        return mList.get(groupPosition).getChildren() != null ? mList.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group's id is its index in mList and a child's id is its
        // index inside its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        SelectExamModel.DataEntity rootBean = mList.get(groupPosition);
        ViewHolder holder = null;
        if (rootBean != null) {
            // Inflates child2 and caches its views in a ViewHolder tag only on first use; a
            // recycled view reuses the cached references and skips the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.child2, null);
                holder.titleTextView = (TextView) convertView
                        .findViewById(R.id.title);
                holder.indicator = (ImageView) convertView
                        .findViewById(R.id.train_category_indicator);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleTextView.setText(rootBean.getText());
            // The indicator is set on every bind because recycled group views may carry the other
            // state's image.
            if (isExpanded){
                holder.indicator.setImageResource(R.drawable.expanded);
            }else{
                holder.indicator.setImageResource(R.drawable.collapse);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        SelectExamModel.DataEntity rootBean = mList.get(groupPosition);
        // A group with no children yields the incoming convertView unchanged, with no inflation or
        // binding.
        if (rootBean.getChildren() == null || rootBean.getChildren().size()==0) {
            //若该二级目录下无三级目录则不用布局填充
            return convertView;
        } else {
            SelectExamModel.DataEntity bean = rootBean.getChildren()
                    .get(childPosition);
            ChildHolder holder = null;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.sub_child, null);
                holder.title_TextView = (TextView) convertView.findViewById(R.id.title);
                holder.ivProgress = (ImageView) convertView.findViewById(R.id.progress);
                holder.ivWorked = (ImageView) convertView.findViewById(R.id.progressworked);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            holder.title_TextView.setText(bean.getText());
            // The full bar is one third of Constants.widthHeight.x; the worked bar is that width
            // scaled by seqNum/total. Example: x = 1080 gives width 360; seqNum 3 and total 10
            // give 3*360/10 = 108. Multiplying before dividing keeps integer precision, and total
            // 0 gives 0 instead of a division by zero.
            int width = Constants.widthHeight.x/3;
            int widthWorked = bean.getTotal() != 0 ? bean.getSeqNum()*width/bean.getTotal() : 0;
            // Both bars stretch with FIT_XY to whatever width is written into their layout params,
            // so the images fill the computed pixel widths.
            holder.ivProgress.setAdjustViewBounds(true);
            holder.ivProgress.getLayoutParams().width = width;
            holder.ivProgress.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivWorked.setAdjustViewBounds(true);
            holder.ivWorked.getLayoutParams().width = widthWorked;
            holder.ivWorked.setScaleType(ImageView.ScaleType.FIT_XY);
            // Padding is converted from dp through Utils.dp2px, so the spacing of 15 left, 10 top
            // and 20 bottom scales with screen density.
            convertView.setPadding(Utils.dp2px(mActivity,15), Utils.dp2px(mActivity,10),0,Utils.dp2px(mActivity,20));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 0 means the child entity has its own non-null children list, type 1 means it has
        // none; the value must stay below getChildTypeCount.
        SelectExamModel.DataEntity dataEntity = mList.get(groupPosition).getChildren().get(childPosition);
        if (dataEntity.getChildren() != null){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    class ViewHolder {
        TextView titleTextView;
        LinearLayout layout;
        ImageView indicator;
    }

    class ChildHolder {
        TextView title_TextView;
        ImageView ivProgress;
        ImageView ivWorked;
    }

}
