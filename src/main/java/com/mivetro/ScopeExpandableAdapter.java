/*
 * Feeds a two-level expandable list of scopes built from a tree of MyBook items, and narrows it
 * with either a text filter or a selected-only filter. initOriginalData turns each top item into a
 * group Scope and its children into child Scopes, keeping groups and children as index-aligned
 * lists. The getters read those originals until a filter publishes, and read the filtered copies
 * after that. The filter's background pass builds new lists that publishResults swaps in before
 * refreshing, and initFiltering drops them again. selectedScopes is read by the selected-only
 * filter and edited by removeScope.
 */
package com.mivetro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mivetro.model.MyBook;
import com.mivetro.model.Scope;
import com.mivetro.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * initOriginalData must run before the adapter is attached. Until then groups and children are
 * null, so the unfiltered counts and getters throw a NullPointerException.
 */
public class ScopeExpandableAdapter extends BaseExpandableListAdapter implements Filterable, AppConstants {
    /**
     * Passing exactly this text as the constraint switches from text matching to keeping only
     * selected scopes.
     */
    private static final String showAllSelectedTag = "SHOW_ALL_SELECTED";
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Scope> groups;
    /**
     * children.get(i) holds the child scopes of groups.get(i). A group without children gets an
     * empty list, never null.
     */
    private ArrayList<List<Scope>> children;
    private Filter filter = null;
    /**
     * Null means no filter is applied. Once a filter publishes, these lists replace the originals
     * in every getter until initFiltering clears them.
     */
    private ArrayList<Scope> filteredGroups;
    private ArrayList<List<Scope>> filteredChildren;
    private List<Scope> selectedScopes = new ArrayList<>();

    public ScopeExpandableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Without a filter, an out-of-range index throws. With a filter, an out-of-range group or
        // child position returns null, which getChildView shows as a no-result row.
        if (filteredChildren == null) {
            return children.get(groupPosition).get(childPosition);
        } else if (filteredChildren.size() <= groupPosition) {
            return null;
        } else {
            List<Scope> group = filteredChildren.get(groupPosition);
            if (group == null || group.size() <= childPosition) {
                return null;
            }
            return group.get(childPosition);
        }
    }

    /**
     * Ids are just positions, and they shift when filtering reorders rows, which is why
     * hasStableIds returns false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLast, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every field is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child, null);
        }
        Scope s = (Scope) getChild(groupPosition, childPosition);
        TextView tv = (TextView) convertView.findViewById(R.id.name);
        CheckBox child_cb = (CheckBox) convertView.findViewById(R.id.child_cb);
        // The checkbox is always hidden in this adapter.
        child_cb.setVisibility(View.GONE);
        if (s == null) {
            tv.setText("无结果");
        } else {
            tv.setText(s.text);
        }
        return convertView;
    }

    /**
     * When filtered lists exist but are empty, this returns 0 instead of indexing into them.
     */
    public int getChildrenCount(int groupPosition) {
        if (filteredChildren == null) {
            return children.get(groupPosition).size();
        } else if (filteredChildren.size() == 0) {
            return 0;
        } else {
            return filteredChildren.get(groupPosition).size();
        }
    }

    /**
     * A single Filter is created lazily and reused on every later call.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Both lists are replaced together so groups and children stay aligned, and
                    // only then is the list told to redraw.
                    if (results.values != null) {
                        Object[] values = (Object[]) results.values;
                        filteredGroups = (ArrayList<Scope>) values[0];
                        filteredChildren = (ArrayList<List<Scope>>) values[1];
                    }
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // These locals shadow the fields, so the background pass builds fresh lists
                    // and never touches the ones the UI reads.
                    ArrayList<Scope> filteredGroups = new ArrayList<>();
                    ArrayList<List<Scope>> filteredChildren = new ArrayList<>();
                    FilterResults results = new FilterResults();
                    // The constraint must be non-null, since toString is called on it.
                    if (showAllSelectedTag.equals(constraint.toString())) {
                        for (int index = 0; index < groups.size(); index++) {
                            Scope scope = groups.get(index);
                            List<Scope> tempChildren = children.get(index);
                            // A selected group keeps all its children. Otherwise the group stays
                            // only with its selected children. For example, group A with children
                            // a1, a2 and a3 and the selection {a2} gives A with [a2]. Membership
                            // is tested through Scope.equals.
                            if (selectedScopes.contains(scope)) {
                                filteredGroups.add(scope);
                                filteredChildren.add(tempChildren);
                            } else {
                                boolean gotSomething = false;
                                List<Scope> tempChildren2 = new ArrayList<>();
                                for (Scope childScope : tempChildren) {
                                    if (selectedScopes.contains(childScope)) {
                                        tempChildren2.add(childScope);
                                        gotSomething = true;
                                    }
                                }
                                if (gotSomething) {
                                    filteredGroups.add(scope);
                                    filteredChildren.add(tempChildren2);
                                }
                            }
                        }
                    } else {
                        for (int index = 0; index < groups.size(); index++) {
                            Scope scope = groups.get(index);
                            List<Scope> tempChildren = children.get(index);
                            // This is a case-sensitive substring match on displayText, and an
                            // empty constraint matches every group. A group that matches keeps all
                            // its children. A group that does not match keeps only children whose
                            // text contains the constraint, and is dropped if none does.
                            if (scope.displayText.contains(constraint)) {
                                filteredGroups.add(scope);
                                filteredChildren.add(tempChildren);
                            } else {
                                boolean gotSomething = false;
                                List<Scope> tempChildren2 = new ArrayList<>();
                                for (Scope childScope : tempChildren) {
                                    if (childScope.text.contains(constraint)) {
                                        tempChildren2.add(childScope);
                                        gotSomething = true;
                                    }
                                }
                                if (gotSomething) {
                                    filteredGroups.add(scope);
                                    filteredChildren.add(tempChildren2);
                                }
                            }
                        }
                    }
                    // The new lists are handed over in values and published on the main thread.
                    results.count = filteredGroups.size();
                    // The count is the number of groups, not of child rows.
                    results.values = new Object[]{filteredGroups, filteredChildren};
                    return results;
                }

            };
        }
        return filter;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Returns null past the end of a filtered list, which getGroupView shows as a no-data row.
     */
    public Object getGroup(int i) {
        if (filteredGroups == null) {
            return groups.get(i);
        } else if (filteredGroups.size() > i) {
            return filteredGroups.get(i);
        } else {
            return null;
        }
    }

    public int getGroupCount() {
        if (filteredGroups == null) {
            return groups.size();
        } else {
            return filteredGroups.size();
        }
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.group);
        CheckBox group_cb = (CheckBox) convertView.findViewById(R.id.group_cb);
        group_cb.setVisibility(View.GONE);
        ScaleImageView group_icon = (ScaleImageView) convertView.findViewById(R.id.group_icon);
        // The icon follows the expanded state passed in by the list view.
        if (isExpanded) {
            group_icon.setImageResource(R.drawable.expanded);
        } else {
            group_icon.setImageResource(R.drawable.collapse);
        }
        Scope s = (Scope) getGroup(groupPosition);
        if (s == null) {
            tv.setText("无数据");
        } else {
            tv.setText(s.displayText);
        }
        return convertView;
    }

    /**
     * Positions are not stable ids because filtering moves rows.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only clears the filtered lists and does not notify, so the caller must refresh the list
     * afterwards.
     */
    public void initFiltering() {
        filteredGroups = null;
        filteredChildren = null;
    }

    //Initialize original(unfiltered) data.
    public void initOriginalData(List<MyBook> list) {
        // Replaces both lists entirely but leaves any filtered lists in place, so those stay
        // active until initFiltering.
        groups = new ArrayList<>();
        children = new ArrayList<>();
        // Any exception ends the loop silently and keeps what was built so far. A null list leaves
        // both lists empty.
        try {
            Scope group;
            ArrayList<Scope> tempChild;
            for (MyBook myBook : list) {
                group = buildScope(myBook);
                groups.add(group);
                tempChild = new ArrayList<>();
                // A null children list counts as no children.
                boolean isCategoryEmpty = myBook.getChildren() == null;
                if (!isCategoryEmpty) {
                    for (MyBook book2 : myBook.getChildren()) {
                        Scope child = buildScope(book2);
                        // The parent link lets removeScope and isAllChildrenSelected reach the
                        // group from a child.
                        child.parent = group;
                        tempChild.add(child);
                    }
                }
                // children stays index-aligned with groups
                children.add(tempChild);
                // group.children is set only when the group has children, so a childless group
                // keeps the Scope default.
                if (tempChild.size() > 0) {
                    group.children = tempChild;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The method first tries to remove the scope itself. If the scope was not selected but its
     * parent group was, the group is swapped for all its children minus this one. For example, {A}
     * with children a1, a2 and a3, after removing a2, becomes {a1, a3}.
     */
    public void removeScope(Scope scope) {
        boolean isSuccess = selectedScopes.remove(scope);
        if (!isSuccess) {
            //find in children
            Scope parent = scope.parent;
            if (parent != null && selectedScopes.contains(parent)) {
                //不能直接操作迭代器删除list颗粒度点选，需先删除父卷，然后补充同级别的其他卷，最后删除指定卷，操作结束。
                selectedScopes.remove(parent);
                selectedScopes.addAll(parent.children);
                selectedScopes.remove(scope);
            }
        }
        // Invalidating rather than just changing tells the list to rebuild its rows from scratch.
        notifyDataSetInvalidated();
    }

    /**
     * The text is copied into both text and displayText, which the filter matches against
     * separately.
     */
    private Scope buildScope(MyBook book) {
        Scope scope = new Scope();
        scope.id = book.getId();
        scope.text = book.getText();
        scope.displayText = book.getText();
        // An empty children list gives "false", the same as null, and the flag is stored as the
        // string "true" or "false".
        boolean isCategory = book.getChildren() != null && book.getChildren().size() > 0;
        scope.isCategory = isCategory ? "true" : "false";
        return scope;
    }

    /**
     * Checks every sibling except the child itself, matched by id, and returns true only when each
     * sibling is in selectedScopes. A group with this child alone returns true. child.parent and
     * its children must be non-null, which initOriginalData sets for each child it builds.
     */
    protected boolean isAllChildrenSelected(Scope child) {
        Scope group = child.parent;
        for (int index = 0; index < group.children.size(); index++) {
            Scope otherChild = group.children.get(index);
            if (!otherChild.id.equals(child.id) && !selectedScopes.contains(otherChild)) {
                return false;
            }
        }
        return true;
    }

}
