/*
 * Expandable list of book scopes with check boxes: groups are top-level books, children are their
 * sub-books, and a filter narrows the list by text or to the selected scopes. initOriginalData
 * builds the groups and the parallel child lists, links each child to its parent, and must run
 * before the list reads groups. The selection is kept compact. A stored category stands for all
 * its children, addScope and removeScope fold children into their parent and split them out again,
 * and isScopeSelected counts a child as checked when its parent is stored. Once filter results are
 * published, group and child reads use them.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mivetro.AppConstants;
import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.model.Scope;
import com.mivetro.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class ScopeSelectAdapter extends
        BaseExpandableListAdapter implements Filterable,
        AppConstants {

    /**
     * Constraint text that switches the filter from text matching to showing only the selected
     * scopes and the groups that hold them.
     */
    private static final String SHOW_ALL_KEY = "SHOW_ALL_SELECTED";

    /**
     * Entry i holds the children of entry i in categories; both lists are built together in
     * initOriginalData.
     */
    private ArrayList<List<Scope>> childrenLists;

    private ArrayList<Scope> categories;

    /**
     * A fully selected category is stored here in place of its children.
     */
    private List<Scope> selectedScopes;

    private Filter filter = null;

    private LayoutInflater inflater;

    /**
     * Null means no filter is applied; publishResults sets this and filteredChildren together, and
     * initFiltering clears both.
     */
    private ArrayList<Scope> filteredCategories;

    private ArrayList<List<Scope>> filteredChildren;

    private Context context;

    public void addScope(Scope scope) {
        // Selecting a whole category drops any of its children stored on their own, since the
        // category now covers them.
        if (scope.isCategory()) {
            selectedScopes.add(scope);
            for (Scope child : scope.children) {
                selectedScopes.remove(child);
            }
        } else {
            // A scope without a parent is stored itself. The parent is stored instead when every
            // sibling other than scope is already stored.
            if (scope.parent != null && isAllChildrenSelected(scope)) {
                // For example, with children A, B and C where A and B are stored, adding C removes
                // the children and stores only the parent.
                for (Scope child : scope.parent.children) {
                    selectedScopes.remove(child);
                }
                selectedScopes.add(scope.parent);

            } else {
                selectedScopes.add(scope);
            }
        }
        // Redraws the rows so the check boxes reflect the new selection.
        this.notifyDataSetInvalidated();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 根据过滤过的数据row
        if (filteredChildren == null) {
            return childrenLists.get(groupPosition).get(childPosition);
        } else if (filteredChildren.size() > groupPosition) {
            if (filteredChildren.get(groupPosition) != null) {
                if (filteredChildren.get(groupPosition).size() > childPosition) {
                    return filteredChildren.get(groupPosition).get(childPosition);
                }
            }
        }
        // A position outside the filtered lists gives null, which getChildView shows as a
        // no-result row.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id appears in different groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        CheckBox checkBox;
        TextView textView;
        Scope child;
        if (convertView == null) {
            view = inflater.inflate(R.layout.child, null);
        } else {
            view = convertView;
        }

        child = (Scope) getChild(groupPosition, childPosition);
        textView = (TextView) view.findViewById(R.id.name);
        checkBox = (CheckBox) view.findViewById(R.id.child_cb);
        // A null child comes from a position outside the filtered lists; the row shows the
        // no-result text and hides its check box.
        if (child == null) {
            // 无结果
            textView.setText("无结果");
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(child.text);
            checkBox.setVisibility(View.VISIBLE);
            // The check box is made unfocusable so it does not take the row's touches and the row
            // stays clickable.
            checkBox.setFocusable(false);
            checkBox.setFocusableInTouchMode(false);
            // Also checked when only the parent category is stored.
            checkBox.setChecked(isScopeSelected(child));
        }
        return (view);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // An empty filter result reports no children for any group; otherwise the count comes from
        // the filtered list at this group position.
        if (filteredChildren == null) {
            // 没有过滤过的
            count = childrenLists.get(groupPosition).size();
        } else if (filteredChildren.size() == 0) {
            //结果为0
            count = 0;
        } else {
            // 有过滤过的
            count = filteredChildren.get(groupPosition).size();
        }
        return (count);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {

                @Override
                protected FilterResults performFiltering(
                        CharSequence constraint) {
                    // These locals hide the adapter fields of the same names, so this method only
                    // builds new lists.
                    ArrayList<Scope> filteredCategories = new ArrayList<>();
                    ArrayList<List<Scope>> filteredChildren = new ArrayList<>();
                    FilterResults results = new FilterResults();

                    // Selected mode: a stored group keeps all its children; otherwise only its
                    // stored children are kept, and a group with none is dropped.
                    if (SHOW_ALL_KEY.equals(constraint.toString())) {
                        for (int i = 0; i < categories.size(); i++) {
                            Scope group = categories.get(i);
                            List<Scope> children = childrenLists.get(i);
                            if (selectedScopes.contains(group)) {
                                filteredCategories.add(group);
                                filteredChildren.add(children);
                            } else {
                                boolean found = false;
                                List<Scope> filteredChild = new ArrayList<>();
                                for (Scope child : children) {
                                    if (selectedScopes.contains(child)) {
                                        filteredChild.add(child);
                                        found = true;
                                    }
                                }
                                if (found) {
                                    filteredCategories.add(group);
                                    filteredChildren.add(filteredChild);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < categories.size(); i++) {
                            Scope group = categories.get(i);
                            List<Scope> children = childrenLists.get(i);

                            // Text mode uses a case-sensitive substring test: a matching group
                            // keeps all its children, and otherwise only matching children are
                            // kept. For example, with the constraint Geo, a group Math with
                            // children Algebra and Geometry is kept with only Geometry.
                            if (group.displayText.contains(constraint)) {
                                filteredCategories.add(group);
                                filteredChildren.add(children);
                            } else {
                                boolean found = false;
                                List<Scope> filteredChild = new ArrayList<>();
                                for (Scope child : children) {
                                    if (child.text.contains(constraint)) {
                                        filteredChild.add(child);
                                        found = true;
                                    }
                                }
                                if (found) {
                                    filteredCategories.add(group);
                                    filteredChildren.add(filteredChild);
                                }
                            }
                        }
                    }
                    // The lists are passed in results.values and set on the adapter fields in
                    // publishResults.
                    results.values = new Object[]{filteredCategories, filteredChildren};
                    results.count = filteredCategories.size();
                    return (results);
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // A failed performFiltering publishes no values; the lists then stay as they were.
                    if (results.values == null) {
                        return;
                    }
                    Object[] values = (Object[]) results.values;
                    // Both lists are replaced together, so they stay parallel for getGroup and
                    // getChild.
                    filteredCategories = (ArrayList<Scope>) values[0];
                    filteredChildren = (ArrayList<List<Scope>>) values[1];
                    notifyDataSetChanged();
                }
            };
        }
        return (filter);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // 根据过滤过的数据row
        if (filteredCategories == null) {
            return categories.get(groupPosition);
        } else if (filteredCategories.size() > groupPosition) {
            return filteredCategories.get(groupPosition);
        }
        // Null past the end of the filtered groups; getGroupView then shows the no-data text.
        return null;
    }

    @Override
    public int getGroupCount() {
        if (filteredCategories == null) {
            return categories.size();
        } else {
            return filteredCategories.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        Scope group;
        TextView textView;
        CheckBox checkBox;
        ScaleImageView imageView;

        if (convertView == null) {
            view = inflater.inflate(R.layout.group, null);
        } else {
            view = convertView;
        }

        textView = (TextView) view.findViewById(R.id.group);
        checkBox = (CheckBox) view.findViewById(R.id.group_cb);
        imageView = (ScaleImageView) view.findViewById(R.id.group_icon);
        // The icon follows the expansion state on every bind, including for recycled views.
        imageView.setImageResource(isExpanded ? R.drawable.mybook_open : R.drawable.mybook_close);
        group = (Scope) getGroup(groupPosition);
        if (group == null) {
            textView.setText("无数据");
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(group.displayText);
            checkBox.setFocusable(false);
            checkBox.setFocusableInTouchMode(false);
            // A new listener on every bind ties the check box to the group shown now, not the one
            // the recycled view held before.
            checkBox.setOnClickListener(new GroupClickListener(group));
            checkBox.setChecked(isScopeSelected(group));
        }
        return (view);
    }

    public List<Scope> getSelectedScope() {
        // Returns the stored list itself, so callers see categories in place of their fully
        // selected children, and any change they make alters the adapter's selection.
        return selectedScopes;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void initFiltering() {
        // Clearing both returns group and child reads to the full lists.
        filteredCategories = null;
        filteredChildren = null;
    }

    public void initOriginalData(List<MyBook> myBooks) {
        try {
            // New lists are built on every call, so calling again replaces the previous tree while
            // the selection is kept as it was.
            categories = new ArrayList<>();
            childrenLists = new ArrayList<>();
            for (MyBook myBook : myBooks) {
                Scope category = toScope(myBook);
                categories.add(category);
                ArrayList<Scope> children = new ArrayList<>();
                if (myBook.getChildren() != null) {
                    for (MyBook child : myBook.getChildren()) {
                        Scope scope = toScope(child);
                        // The parent link lets addScope, removeScope and isScopeSelected reach the
                        // category from a child.
                        scope.parent = category;
                        children.add(scope);
                    }
                }
                childrenLists.add(children);
                // Children are assigned only when present, matching toScope, which marks a book as
                // a category only when it has children.
                if (children.size() > 0) {
                    category.children = children;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除选中的scope
     */
    public void removeScope(Scope scope) {
        // If the scope was stored itself, removing it is enough; otherwise it may be selected only
        // through its parent.
        if (!selectedScopes.remove(scope)) {
            Scope parent = scope.parent;
            if (parent != null && selectedScopes.contains(parent)) {
                selectedScopes.remove(parent);
                // Splits the parent back into its children and then drops this scope. For example,
                // with parent P stored over A, B and C, removing B leaves A and C stored.
                selectedScopes.addAll(parent.children);
                selectedScopes.remove(scope);
            }
        }
        this.notifyDataSetInvalidated();
    }

    /**
     * 是否选中（自身或所属分类被选中）
     */
    protected boolean isScopeSelected(Scope scope) {
        if (selectedScopes.contains(scope)) {
            return true;
        }
        // A category is checked only when it is stored itself; a child is also checked when its
        // parent is stored.
        if (!scope.isCategory() && selectedScopes.contains(scope.parent)) {
            return true;
        }
        return false;
    }

    /**
     * 是否所有的孩子都是被选中的
     */
    protected boolean isAllChildrenSelected(Scope scope) {
        // Callers must pass a scope that has a parent; addScope checks this before calling.
        Scope parent = scope.parent;
        for (int i = 0; i < parent.children.size(); i++) {
            Scope child = parent.children.get(i);
            // Siblings are compared by id so the scope itself is skipped; the result is true when
            // every other child is stored, which includes the case where the scope is the only
            // child.
            if (!child.id.equals(scope.id) && !selectedScopes.contains(child)) {
                return false;
            }
        }
        return true;
    }

    /**
     * myBook 转Scope
     */
    private Scope toScope(MyBook myBook) {
        Scope scope = new Scope();
        scope.id = myBook.getId();
        scope.text = myBook.getText();
        scope.displayText = myBook.getText();
        // isCategory is kept as the string true or false, set from whether the book has a
        // non-empty child list.
        scope.isCategory = ((myBook.getChildren() != null && myBook.getChildren().size() > 0) ? "true" : "false");
        return scope;
    }


    public ScopeSelectAdapter(Context context) {
        this.context = context;
        // categories and childrenLists stay null here until initOriginalData fills them.
        selectedScopes = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    class GroupClickListener implements View.OnClickListener {

        private Scope scope;

        GroupClickListener(Scope scope) {
            this.scope = scope;
        }

        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            // The check box has already toggled when onClick runs, so checked means the user has
            // just selected the group.
            if (cb.isChecked()) {
                addScope(scope);
            } else {
                removeScope(scope);
            }
        }
    }

}
