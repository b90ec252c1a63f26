/*
 * Feeds an ExpandableListView with exam groups. Each group row shows its title and an expanded or
 * collapsed indicator. Each child row shows its title and a progress bar built from two images
 * stretched to fixed widths. The background bar is one third of AppConstants.scratchPoint.x, and
 * the filled bar is that width scaled by seqNum over total. The shared point therefore decides how
 * wide the bars are drawn.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.SelectExamModel;
import com.mivetro.model.SelectExamModel.DataEntity;
import com.mivetro.AppConstants;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectExamAdapter extends BaseExpandableListAdapter {

    /**
     * The empty initial list is replaced by the constructor's list, which may be null;
     * getGroupCount then reports 0.
     */
    private List<SelectExamModel.DataEntity> groups = new ArrayList<SelectExamModel.DataEntity>();
    private Activity activity;
    private LayoutInflater inflater;

    public SelectExamAdapter(Activity activity, List<SelectExamModel.DataEntity> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        groups = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child positions double as ids within their group.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {


        // Children with their own child list are type 0 and leaf children are type 1, matching the
        // count of 2 below.
        if (groups.get(groupPosition).getChildren().get(childPosition).getChildren() != null)
            return 0;
        else return 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    class SelectExamChildViewHolder {

        TextView title;
        ImageView progress;
        ImageView progressWorked;
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {

        DataEntity group = groups.get(groupPosition);
        SelectExamChildViewHolder holder = null;


        // Groups with no children bind nothing and return convertView as passed in.
        if (group.getChildren() != null && group.getChildren().size() != 0) {


            DataEntity child = group.getChildren().get(childPosition);


            int screenWidth = AppConstants.scratchPoint.x;

            if (convertView == null) {

                holder = new SelectExamChildViewHolder();
                convertView = inflater.inflate(R.layout.sub_child, null);

                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.progress = (ImageView) convertView.findViewById(R.id.progress);
                holder.progressWorked = (ImageView) convertView.findViewById(R.id.progressworked);
                convertView.setTag(holder);

            } else {
                holder = (SelectExamChildViewHolder) convertView.getTag();
            }

            holder.title.setText(child.getText());


            // For a screen width of 1080, max is 360; seqNum 3 of total 12 gives 3 * 360 / 12 = 90
            // pixels for the filled bar.
            int max = screenWidth / 3;
            // Multiplying before dividing keeps integer precision. A zero total gives 0.
            int progressValue = child.getTotal() != 0 ? child.getSeqNum() * (screenWidth / 3) / child.getTotal() : 0;

            // FIT_XY with an explicit layout width stretches each image to its bar length.
            holder.progress.setAdjustViewBounds(true);
            holder.progress.getLayoutParams().width = max;
            holder.progress.setScaleType(ScaleType.FIT_XY);

            holder.progressWorked.setAdjustViewBounds(true);
            holder.progressWorked.getLayoutParams().width = progressValue;
            holder.progressWorked.setScaleType(ScaleType.FIT_XY);

            // Padding is converted from dp, so the indent is the same physical size on every
            // screen density.
            convertView.setPadding(AppUtils.dp2px(activity, 15), AppUtils.dp2px(activity, 10), 0, AppUtils.dp2px(activity, 20));

        }


        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null children count as zero, so such a group expands to nothing.
        return groups.get(groupPosition).getChildren() != null ? groups.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list reports no groups instead of failing.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    class SelectExamGroupViewHolder {
        TextView title;
        ImageView indicator;
        LinearLayout layout;
    }

    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {

        DataEntity group = groups.get(groupPosition);
        SelectExamGroupViewHolder holder = null;
        if (group != null) {

            if (convertView == null) {

                holder = new SelectExamGroupViewHolder();

                convertView = inflater.inflate(R.layout.child2, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.indicator = (ImageView) convertView.findViewById(R.id.train_category_indicator);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                convertView.setTag(holder);

            }

            // The holder is read from the tag after either branch, so a freshly inflated row and a
            // recycled one are bound the same way.
            holder = (SelectExamGroupViewHolder) convertView.getTag();
            holder.title.setText(group.getText());

            // The indicator follows the expanded state on every bind, so recycled group rows never
            // keep a stale arrow.
            if (isExpanded)
                holder.indicator.setImageResource(R.drawable.expanded);
            else
                holder.indicator.setImageResource(R.drawable.collapse);


        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
