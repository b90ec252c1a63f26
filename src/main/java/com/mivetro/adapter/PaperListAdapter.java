/*
 * Shows the papers as groups. AppUtils.hasTwoLevels decides whether a paper's children become
 * child rows, and the adapter acts as its own group and child click listener. initList replaces
 * the list wholesale. deleteExam removes a group locally, deletes its leaf ids from the local exam
 * categories and sends the remaining leaf ids to updateMyPaper. On that reply it fetches the
 * papers with the listeners given to the constructor. Positions index straight into papers.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivetro.ExamCategoryListActivity;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.db.DBHelper;
import com.mivetro.model.PaperBean;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's exam papers. A two-level paper is a group whose children are its sub-papers; a
 * single-level paper is a group without children. Tapping a paper without children opens its
 * question list.
 */
public class PaperListAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Starts empty so the counts work before initList. initList swaps in the caller's list object
     * itself.
     */
    private List<PaperBean> papers = new ArrayList<PaperBean>();
    /**
     * These receive the paper list reloaded after a delete.
     */
    private Response.Listener<String> papersListener;
    /**
     * Used for both the update and the reload in deleteExam.
     */
    private Response.ErrorListener errorListener;

    public PaperListAdapter(Activity activity, Response.Listener<String> papersListener,
                            Response.ErrorListener errorListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.papersListener = papersListener;
        this.errorListener = errorListener;
    }

    public void initList(List<PaperBean> papers) {
        // The list must not be null, since getGroupCount calls size on it.
        this.papers = papers;
        notifyDataSetChanged();
    }

    /**
     * Removes the group here and its ids from the stored categories, saves the remaining ids on the
     * server and then reloads the papers.
     */
    public void deleteExam(int groupPosition) {
        // Positions at or past the end are ignored.
        if (groupPosition >= papers.size()) {
            return;
        }
        // remove returns the paper, so its leaf ids are deleted locally in the same step. For a
        // two-level paper these are the child ids, not the group's own id.
        for (String id : leafIds(papers.remove(groupPosition))) {
            DBHelper.getInstance().deleteExamCategories(id);
        }
        // The update sends the full remaining set. For example, papers A (children a1, a2) and B
        // left after a delete give [a1, a2, B].
        ArrayList<String> ids = new ArrayList<String>();
        for (PaperBean paper : papers) {
            ids.addAll(leafIds(paper));
        }
        // The row disappears at once, before the server answers.
        notifyDataSetChanged();
        RemoteApi.getInstance().updateMyPaper(activity, ids, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The update's reply is not read: any answer triggers the reload, and errors from
                // either call go to errorListener.
                RemoteApi.getInstance().getPapers(activity, papersListener, errorListener);
            }
        }, errorListener);
    }

    /**
     * The ids stored as exam categories: a two-level paper's children, else the paper itself.
     */
    private List<String> leafIds(PaperBean paper) {
        List<String> ids = new ArrayList<String>();
        // A two-level paper's own id is never stored, only its children's ids.
        if (AppUtils.hasTwoLevels(paper)) {
            for (PaperBean child : paper.getChildren()) {
                ids.add(child.getId());
            }
        } else {
            ids.add(paper.getId());
        }
        return ids;
    }

    private void openPaper(PaperBean paper) {
        Intent intent = new Intent(activity, ExamCategoryListActivity.class);
        // The paper's id and text reach the question list as categoryId and categoryName.
        intent.putExtra("categoryId", paper.getId());
        intent.putExtra("categoryName", paper.getText());
        activity.startActivity(intent);
    }

    /**
     * A group with sub-papers expands; one without opens.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group itself. Returning true marks
        // a childless tap as handled after opening the paper.
        if (getChildrenCount(groupPosition) > 0) {
            return false;
        }
        openPaper(papers.get(groupPosition));
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        openPaper((PaperBean) getChild(groupPosition, childPosition));
        return true;
    }

    @Override
    public int getGroupCount() {
        return papers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PaperBean paper = papers.get(groupPosition);
        return AppUtils.hasTwoLevels(paper) ? paper.getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return papers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only valid for two-level papers; getChildrenCount reports 0 for the others, so the list
        // never asks for their children.
        return papers.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list does not track rows across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // TrainFragment sets no click listeners, so taps reach this adapter through the list's own.
        ((ExpandableListView) parent).setOnGroupClickListener(this);
        ((ExpandableListView) parent).setOnChildClickListener(this);
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters of the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.exam_group_item, null, false);
        }
        ((TextView) convertView.findViewById(R.id.exam_group_item_content_TextView))
                .setText(papers.get(groupPosition).getText());
        ImageView rightImageView = (ImageView) convertView.findViewById(R.id.exam_group_item_right_ImageView);
        // The icon is set on each bind because a recycled row may come from another kind of group.
        if (getChildrenCount(groupPosition) > 0) {
            // Expanded groups show mybook_close and collapsed ones show mybook_open.
            rightImageView.setImageResource(isExpanded ? R.drawable.mybook_close : R.drawable.mybook_open);
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the row.
            rightImageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exam_child_item, null, false);
        }
        // Reached only for two-level papers, the same as getChild.
        PaperBean child = papers.get(groupPosition).getChildren().get(childPosition);
        ((TextView) convertView.findViewById(R.id.exam_child_item_name_TextView)).setText(child.getText());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
