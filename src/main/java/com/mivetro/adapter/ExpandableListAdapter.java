/*
 * Backs a two-level expandable list of Scope groups and children built from MyBook trees, with
 * checkboxes tracking a selection and a Filter that narrows the visible rows. initOriginalData has
 * to run before the list asks for anything, because it creates groupList and childList. Once the
 * filter publishes, every accessor prefers the filtered pair until initFiltering sets both back to
 * null. Selection lives in tempScope, which addScope and removeScope keep compact: a whole group
 * is stored in place of its children, and isSelected treats a child as checked when its parent is
 * stored. Group checkbox clicks reach those two methods through MyListener.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mivetro.Constants;
import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.model.Scope;
import com.mivetro.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements Filterable, Constants {
    /**
     * Constraint value that makes the filter keep only selected groups and children; any other
     * constraint is matched as text.
     */
    private static final String FILTER_ALL_SELECTED = "SHOW_ALL_SELECTED";
    /**
     * Index-aligned with groupList: entry i holds the children of group i, and it is an empty list
     * when that group has none.
     */
    private ArrayList<List<Scope>> childList;
    private ArrayList<Scope> groupList;
    /**
     * Null means no filter is active; once a filter publishes, this list runs parallel to
     * filteredGroupList.
     */
    private ArrayList<List<Scope>> filteredChildList;
    private ArrayList<Scope> filteredGroupList;
    private LayoutInflater inflater;
    private Context context;
    private Filter filter = null;
    /**
     * A fully chosen group is stored here as the group Scope alone, so a child can count as
     * selected either by itself or through its parent.
     */
    private List<Scope> tempScope = new ArrayList<Scope>();
    public ExpandableListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // With no filter active this reads groupList, so initOriginalData must already have run.
        if (filteredGroupList == null) {
            return groupList.size();
        } else {
            return filteredGroupList.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (filteredChildList == null) {
            return childList.get(groupPosition).size();
        } else {
            // Guards an empty filter result, where any get(groupPosition) would be out of range.
            if(filteredChildList.size() == 0){
                return 0;
            }
            return filteredChildList.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (filteredGroupList == null) {
            return groupList.get(groupPosition);
        } else {

            // An out-of-range position yields null instead of throwing; getGroupView renders null
            // as placeholder text.
            if(filteredGroupList.size()>groupPosition) {
                return filteredGroupList.get(groupPosition);
            }else{
                return null;
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (filteredChildList == null) {
            return childList.get(groupPosition).get(childPosition);
        } else {

            // Both the group index and the child index are range-checked, so a stale position
            // returns null rather than failing.
            if(filteredChildList.size()>groupPosition) {
                List<Scope> tempList = filteredChildList.get(groupPosition);
                    if(tempList!=null) {
                        if(tempList.size()>childPosition) {
                            return tempList.get(childPosition);
                        }
                    }
            }
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.group);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.group_cb);
        ScaleImageView iv = (ScaleImageView) convertView.findViewById(R.id.group_icon);
        iv.setImageResource(isExpanded ? R.drawable.mybook_open : R.drawable.mybook_close);
        Scope scope = (Scope) getGroup(groupPosition);
        // Null can only come from the filtered path when the position is out of range.
        if (scope == null) {
            textView.setText("无数据");
            cb.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(scope.displayText);
            cb.setVisibility(View.VISIBLE);
            // The checkbox is made non-focusable so that a tap on the rest of the row still
            // reaches the list for expanding and collapsing.
            cb.setFocusable(false);
            cb.setFocusableInTouchMode(false);
            // A new listener is set on every bind, so a recycled view acts on the scope it now
            // shows.
            cb.setOnClickListener(new MyListener(scope));
            // setChecked does not fire the OnClickListener, so binding a row never changes the
            // selection.
            cb.setChecked(isSelected(scope));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child, null);
        }
        Scope scope = (Scope) getChild(groupPosition, childPosition);
        TextView textView = (TextView) convertView.findViewById(R.id.name);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.child_cb);
        if (scope == null) {
            textView.setText("无结果");
            cb.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(scope.text);
            cb.setVisibility(View.VISIBLE);
            cb.setFocusable(false);
            cb.setFocusableInTouchMode(false);
            // No click listener is attached to the child checkbox here; it only mirrors
            // isSelected.
            cb.setChecked(isSelected(scope));
        }
        return convertView;
    }

    /**
     * For example, take group G with children A and B: after addScope(G), tempScope is [G], and
     * isSelected(A) is true through A's parent.
     */
    protected boolean isSelected(Scope scope) {
        if (tempScope.contains(scope)) {
            return true;
        }
        if (!scope.isCategory()) {
            Scope grpScope = scope.parent;
            if (tempScope.contains(grpScope)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Results are built in local lists and passed through FilterResults.values;
                    // publishResults sets them on the adapter's fields and notifies. The constraint
                    // must not be null.
                    final ArrayList<Scope> filteredGroupList = new ArrayList<Scope>();
                    final ArrayList<List<Scope>> filteredChildList = new ArrayList<List<Scope>>();
                    FilterResults results = new FilterResults();
                    // In this mode a selected group is kept with all of its children; otherwise
                    // only its individually selected children are kept, and the group appears only
                    // if at least one is selected.
                    if (FILTER_ALL_SELECTED.equals(constraint.toString())) {
                        // all selected
                        for (int i = 0; i < groupList.size(); i++) {
                            Scope grpScope = groupList.get(i);
                            List<Scope> children = childList.get(i);
                            if (tempScope.contains(grpScope)) {
                                filteredGroupList.add(grpScope);
                                filteredChildList.add(children);
                            } else {
                                List<Scope> temp = new ArrayList<Scope>();
                                boolean found = false;
                                for (Scope scope : children) {
                                    if (tempScope.contains(scope)) {
                                        found = true;
                                        temp.add(scope);
                                    }
                                }
                                if (found) {
                                    filteredGroupList.add(grpScope);
                                    filteredChildList.add(temp);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < groupList.size(); i++) {
                            Scope grpScope = groupList.get(i);
                            List<Scope> children = childList.get(i);
                            // The match is a case-sensitive substring test. With constraint "Bio",
                            // a group "Biology" keeps all its children, while a group "Chem" is
                            // kept with only its child "Biochem".
                            if (grpScope.displayText.contains(constraint)) {
                                filteredGroupList.add(grpScope);
                                filteredChildList.add(children);
                            } else {
                                List<Scope> temp = new ArrayList<Scope>();
                                boolean found = false;
                                for (Scope scope : children) {
                                    if (scope.text.contains(constraint)) {
                                        found = true;
                                        temp.add(scope);
                                    }
                                }
                                if (found) {
                                    filteredGroupList.add(grpScope);
                                    filteredChildList.add(temp);
                                }
                            }
                        }
                    }
                    // The count is the number of groups, not the number of visible rows.
                    results.count = filteredGroupList.size();
                    // Both lists go into one array so that publishResults can swap them in
                    // together.
                    results.values = new Object[]{filteredGroupList, filteredChildList};
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A failed performFiltering publishes no values; the lists then stay as they were.
                    if (results.values == null) {
                        return;
                    }
                    Object[] values = (Object[]) results.values;
                    filteredGroupList = (ArrayList<Scope>) values[0];
                    filteredChildList = (ArrayList<List<Scope>>) values[1];
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    /**
     * Children get their parent set here. A group with no children gets an empty childList entry
     * and keeps its children field unset.
     */
    public void initOriginalData(List<MyBook> scopes) {
        // Only the original lists are rebuilt here; a previous filter stays in effect until
        // initFiltering clears it.
        groupList = new ArrayList<Scope>();
        childList = new ArrayList<List<Scope>>();
        ArrayList<Scope> childTemp;
        try {
            for (MyBook group : scopes) {
                Scope scope = createScope(group);
                groupList.add(scope);
                childTemp = new ArrayList<Scope>();
                if (group.getChildren() != null) {
                    for (MyBook b : group.getChildren()) {
                        Scope s = createScope(b);
                        // This parent link is what isSelected, removeScope and theLastSelected use
                        // to reach the group.
                        s.parent = scope;
                        childTemp.add(s);
                    }
                }
                childList.add(childTemp);
                if (childTemp.size() > 0) {
                    scope.children = childTemp;
                }
            }
        }catch (Exception e) {

        }
    }

    /**
     * No notify call is made here, so the caller has to refresh the list afterwards.
     */
    public void initFiltering() {
        filteredGroupList = null;
        filteredChildList = null;
    }

    private Scope createScope(MyBook book) {
        Scope scope = new Scope();
        scope.id = book.getId();
        scope.text = book.getText();
        scope.displayText = book.getText();
        // A group with no children gets "false". Since its parent is unset, isSelected then looks
        // up null in tempScope, which matches nothing.
        scope.isCategory = book.getChildren() != null && book.getChildren().size() > 0 ? "true" : "false";
        return scope;
    }

    /**
     * For example, with G holding A, B and C and tempScope = [G], removeScope(B) fails the direct
     * remove, finds G, and swaps it for A, B and C. It then drops B, leaving [A, C].
     */
    public void removeScope(Scope scope) {
        if (!tempScope.remove(scope)) {
            Scope grp = scope.parent;
            if (grp != null && tempScope.contains(grp)) {
                tempScope.remove(grp);
                // grp.children is set here, because scope itself is one of those children.
                tempScope.addAll(grp.children);
                tempScope.remove(scope);
            }
        }
        notifyDataSetInvalidated();
    }

    // 判定当前子节点以外的兄弟节点是否全部是被选择的状态
    protected boolean theLastSelected(Scope scope) {
        // The parent must be non-null; addScope checks this before calling. Siblings are compared
        // by id, so a sibling sharing scope's id is skipped. With siblings A, B and C, tempScope =
        // [A, C] and scope B, the result is true.
        Scope category = scope.parent;
        boolean allSelected = true;
        Scope temp;
        for (int i = 0; i < category.children.size(); i++) {
            temp = category.children.get(i);
            if (!temp.id.equals(scope.id)) {
                if (!tempScope.contains(temp)) {
                    allSelected = false;
                    break;
                }
            }
        }
        return allSelected;
    }

    public void addScope(Scope scope) {
        if (scope.isCategory()) {
            // The children are removed so that the group entry alone represents them.
            // scope.children is non-null here because createScope marks only books with children
            // as categories.
            tempScope.add(scope);
            for (Scope temp : scope.children) {
                tempScope.remove(temp);
            }
        } else {
            // For example, with tempScope = [A, C], addScope(B) removes A and C and adds G, giving
            // [G].
            if (scope.parent != null && theLastSelected(scope)) {
                for (Scope temp : scope.parent.children) {
                    tempScope.remove(temp);
                }
                tempScope.add(scope.parent);
            } else {
                tempScope.add(scope);
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * CompoundButton toggles its state before the click listener runs, so isChecked in onClick is
     * already the new state.
     */
    class MyListener implements View.OnClickListener {
        private Scope scope;

        MyListener(Scope scope) {
            this.scope = scope;
        }

        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                addScope(scope);
            } else {
                removeScope(scope);
            }
        }
    }

    /**
     * This returns the live selection list itself, so changes made by the caller alter the
     * adapter's state.
     */
    public List<Scope> getSelectedScope() {
        return tempScope;
    }
}
