/*
 * Feeds a two-level expandable list from Favorite objects. Each Favorite is a group whose text
 * heads the group row, and its getChildren list supplies the child rows. Group rows swap an
 * indicator drawable according to expansion state, and rows are recycled but their views are
 * looked up with findViewById on every bind. Ids are positions, and hasStableIds reports true.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.Favorite;

import java.util.List;

public class FavoriteExpandableAdapter extends BaseExpandableListAdapter{
    
    private Activity activity;
    private LayoutInflater inflater;
    private List<Favorite> favorites;
    public FavoriteExpandableAdapter(Activity activity,List<Favorite> favorites) {
        super();
        this.activity = activity;
        this.favorites = favorites;
        this.inflater = LayoutInflater.from(activity);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException if either position is outside the current lists.
        return favorites.get(groupPosition).getChildren().get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group: child 0 of every group has id 0.
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflated without a parent, so the layout root's own layout parameters are dropped.
            convertView = inflater.inflate(R.layout.exam_child_item, null,false);
        }
        TextView childName = (TextView) convertView.findViewById(R.id.exam_child_item_name_TextView);
        childName.setText(favorites.get(groupPosition).getChildren().get(childPosition).getText());
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
    	// Every group's getChildren must return a non-null list, since its size is read directly.
    	return favorites.get(groupPosition).getChildren().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return favorites.get(groupPosition);
    }
    @Override
    public int getGroupCount() {
        return favorites.size();
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflater.inflate(R.layout.exam_group_item, null,false);
        }
        ImageView rightImageView = (ImageView)convertView.findViewById(R.id.exam_group_item_right_ImageView);
        // Expanded groups show mybook_close and collapsed ones mybook_open; set on every bind so a
        // recycled row never keeps the other state's icon.
        if (isExpanded) {
			rightImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.mybook_close));
		} else {
			rightImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.mybook_open));
		}
        Favorite favorite = favorites.get(groupPosition);
        TextView groupName = (TextView) convertView.findViewById(R.id.exam_group_item_content_TextView);
        groupName.setText(favorite.getText());
        return convertView;
    }
    @Override
    public boolean hasStableIds() {
        // Tells the expandable list view that an id keeps pointing at the same item across data
        // changes, while here the ids are positions.
        return true;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked and selected.
        return true;
    }
    
    
}
