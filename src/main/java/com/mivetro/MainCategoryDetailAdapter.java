/*
 * Adapts a two-level category tree to an ExpandableListView: each top-level MyBook becomes a group
 * Scope and its children become child Scopes. initOriginalData builds two parallel lists, where
 * childList entry i holds the children of groupList entry i, and it must run before the adapter is
 * attached because the count methods read groupList directly. The Filter builds filtered copies of
 * both lists; while those copies are null, every count and lookup falls back to the originals, and
 * initFiltering returns to that state. tempScope is a selection set that drives the "show
 * selected" filter mode, removeScope and theLastSelected.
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

public class MainCategoryDetailAdapter extends BaseExpandableListAdapter implements Filterable, Constants {
    /**
     * When the filter constraint equals this sentinel, the filter keeps the selected scopes from
     * tempScope instead of matching text.
     */
    private static final String FILTER_ALL_SELECTED = "SHOW_ALL_SELECTED";
    private Context context;
    private ArrayList<Scope> groupList;// 存放分组的集合
    private ArrayList<List<Scope>> childList;// 存放条目的集合
    private LayoutInflater inflater;// 动态布局映射
    /**
     * Created lazily on the first getFilter call and reused after that.
     */
    private Filter filter = null;

    /**
     * A null value means no filter is active. When set, it runs parallel to filteredChildList in
     * the same way groupList runs parallel to childList.
     */
    private ArrayList<Scope> filteredGroupList;// 存放分组的集合
    private ArrayList<List<Scope>> filteredChildList;// 存放条目的集合
    /**
     * Selected scopes. contains and remove match entries with Scope's equals.
     */
    private List<Scope> tempScope = new ArrayList<Scope>();

    public MainCategoryDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);//将context上下文转成LayoutInflater对象LayoutInflater，将XML定义的一个界面显示成一个View对象
    }

    //返回组的个数
    @Override
    public int getGroupCount() {
        if (filteredGroupList == null) {
            return groupList.size();
        } else {
            return filteredGroupList.size();
        }
    }

    //返回特定组中的子级的数量。
    @Override
    public int getChildrenCount(final int groupPosition) {
        // The empty case happens when a filter matched nothing; getGroupCount then also reports 0,
        // so no group position should reach this method.
        if (filteredChildList == null) {
            return childList.get(groupPosition).size();
        } else if (filteredChildList.size() == 0) {
            return 0;
        }
        else {
            return filteredChildList.get(groupPosition).size();
        }
    }

    //返回与给定组相对应的组数据。
    @Override
    public Object getGroup(int groupPosition) {
        if (filteredGroupList == null) {
            return groupList.get(groupPosition);
        } else {
            // A position past the filtered list returns null instead of throwing, and getGroupView
            // shows a placeholder for it.
            if (filteredGroupList.size() > groupPosition) {
                return filteredGroupList.get(groupPosition);
            } else {
                return null;
            }
        }
    }

    //返回与给定的子和组位置相关联的数据。
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (filteredChildList == null) {
            return childList.get(groupPosition).get(childPosition);//childList是二维的List
        } else {
            // Each level is range-checked, so a stale position into the filtered lists yields
            // null, which getChildView renders as a placeholder.
            if (filteredChildList.size() > groupPosition) {
                List<Scope> childArray = filteredChildList.get(groupPosition);
                if (childArray != null) {
                    if (childArray.size() > childPosition) {
                        return childArray.get(childPosition);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    //返回与给定组位置相对应的群集的标识符。
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift whenever a filter is applied, and this matches
        // hasStableIds returning false.
        return groupPosition;
    }

    //返回与给定组中的子节点相对应的群集的标识符。
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //布尔值，指示某些子id是否表示唯一项
    @Override
    public boolean hasStableIds() {
        return false;
    }

    //获取一个View对象作为与组项相关联的数据的可视化表示
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group, null);
        }
        TextView groupTextView = (TextView) convertView.findViewById(R.id.group);
        final CheckBox groupCheckBox = (CheckBox) convertView.findViewById(R.id.group_cb);
        // The selection checkbox in the group layout is always hidden here.
        groupCheckBox.setVisibility(View.GONE);
        ScaleImageView groupIcon = (ScaleImageView) convertView.findViewById(R.id.group_icon);
        // The expand/collapse icon replaces the list's own group indicator.
        groupIcon.setImageResource((isExpanded) ? R.drawable.expanded : R.drawable.collapse);

        final Scope scope = (Scope) getGroup(groupPosition);
        if(scope == null) {
            groupTextView.setText("无数据");
            return  convertView;
        }

        // Groups show displayText, while children show text.
        groupTextView.setText(scope.displayText);

        return convertView;
    }

    //获取一个View对象作为与给定组中子节点相关联的数据的可视化表示。
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child, null);
        }
        final Scope scope = (Scope) getChild(groupPosition, childPosition);

        TextView childTextView = (TextView) convertView.findViewById(R.id.name);
        final CheckBox childCheckBox = (CheckBox) convertView.findViewById(R.id.child_cb);
        // As with groups, the child checkbox is always hidden.
        childCheckBox.setVisibility(View.GONE);
        if(scope == null) {
            childTextView.setText("无结果");
            return convertView;
        }
        childTextView.setText(scope.text);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The filtered lists are built here and installed in publishResults,
                    // which then asks the view to redraw.
                    ArrayList<Scope> filteredGroupList = new ArrayList<Scope>();
                    ArrayList<List<Scope>> filteredChildList = new ArrayList<List<Scope>>();
                    FilterResults filterResults = new FilterResults();

                    // In selection mode, a selected group keeps all its children; otherwise it
                    // keeps only its selected children and is dropped if none are selected. For
                    // example, with group A holding [a1, a2] and tempScope {a2}, the result is
                    // groups [A] and children [[a2]].
                    if (FILTER_ALL_SELECTED.equals(constraint.toString())) {
                        for (int i = 0; i < groupList.size(); i++) {
                            final Scope grp = groupList.get(i);
                            final List<Scope> child = childList.get(i);

                            if(tempScope.contains(grp)) {
                                filteredGroupList.add(grp);
                                filteredChildList.add(child);
                            } else {
                                List<Scope> subScope = new ArrayList<Scope>();
                                boolean hasChildSelected = false;
                                for(Scope temp: child){
                                    if(tempScope.contains(temp)) {
                                        hasChildSelected = true;
                                        subScope.add(temp);
                                    }
                                }
                                if(hasChildSelected) {
                                    filteredGroupList.add(grp);
                                    filteredChildList.add(subScope);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < groupList.size(); i++) {
                            final Scope grp = groupList.get(i);
                            final List<Scope> child = childList.get(i);
                            String scopeFullName = grp.displayText;
                            // Matching is a case-sensitive substring test. If the group name
                            // matches, the group keeps all its children; otherwise it keeps only
                            // the children whose text contains the constraint. For example, with
                            // constraint "bar", group "Steel" holding ["Steel bar", "Plate"] keeps
                            // only ["Steel bar"].
                            if (scopeFullName.contains(constraint)) {
                                filteredGroupList.add(grp);
                                filteredChildList.add(child);
                            }else {
                                List<Scope> subScope = new ArrayList<Scope>();
                                boolean hasChildFiltered = false;
                                for(Scope temp: child){
                                    if(temp.text.contains(constraint)) {
                                        hasChildFiltered = true;
                                        subScope.add(temp);
                                    }
                                }
                                if(hasChildFiltered) {
                                    filteredGroupList.add(grp);
                                    filteredChildList.add(subScope);
                                }
                            }
                        }
                    }

                    // The group count is reported, and both lists are passed on in the results.
                    filterResults.count = filteredGroupList.size();
                    // FilterResults carries one value, so both parallel lists travel together in a
                    // two-element array that publishResults unpacks in the same order.
                    filterResults.values = new Object[]{filteredGroupList, filteredChildList};
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    Object[] lists = (Object[]) results.values;
                    // Android runs publishResults on the UI thread, so the filtered lists are
                    // swapped in there before the view is notified, even though performFiltering
                    // builds them on a worker thread.
                    filteredGroupList = (ArrayList<Scope>) lists[0];
                    filteredChildList = (ArrayList<List<Scope>>) lists[1];
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    /**
     * Both lists are replaced first, so null or empty input leaves the adapter with empty lists
     * rather than stale ones. Any exception thrown during conversion is swallowed, and the lists
     * keep whatever was added before it.
     */
    public void initOriginalData(List<MyBook> allCatgories) {
        groupList = new ArrayList<Scope>();
        childList = new ArrayList<List<Scope>>();

        List<MyBook> catgories = allCatgories;
        try {
            if (catgories != null && catgories.size() > 0) {
                for(MyBook category : catgories) {
                    Scope scope = createScope(category);
                    groupList.add(scope);
                    ArrayList<Scope> child = new ArrayList<Scope>();
                    if(category.getChildren()!=null){
                        for (MyBook temp : category.getChildren()) {
                            Scope s = createScope(temp);
                            // This parent link is what removeScope and theLastSelected use to
                            // reach a child's group.
                            s.parent = scope;//二级分类与一级分类关联
                            child.add(s);
                        }
                    }
                    // A group with no children gets an empty childList entry and no children list.
                    childList.add(child);
                    // childList always gets an entry to keep the indices parallel, but
                    // scope.children is assigned only when the group has at least one child.
                    if (child.size() > 0) {
                        scope.children = child;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * This does not notify the view; the caller calls notifyDataSetChanged itself.
     */
    public void initFiltering() {
        filteredGroupList = null;
        filteredChildList = null;
    }

    private Scope createScope(MyBook category) {
        Scope scope = new Scope();
        scope.id = category.getId();
        scope.text = category.getText();
        scope.displayText = category.getText();
        // isCategory holds the string "true" or "false", not a boolean, and is "true" only when
        // the MyBook has a non-empty child list.
        scope.isCategory = (null != category.getChildren()&&category.getChildren().size()>0)?"true":"false";
        return scope;
    }


    /**
     * If the scope itself is selected, it is simply removed. Otherwise, if its parent group is
     * selected as a whole, the group is replaced by all of its children and then this scope is
     * removed. For example, with tempScope {G} and G holding [c1, c2, c3], removeScope(c2) leaves
     * {c1, c3}.
     */
    public void removeScope(Scope scope){
        boolean scopeFound = tempScope.remove(scope);
        if(!scopeFound) {
            final Scope grp = scope.parent;
            if(grp!=null&&tempScope.contains(grp)) {
                tempScope.remove(grp);
                tempScope.addAll(grp.children);
                tempScope.remove(scope);
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * Returns true when every sibling except the given scope, compared by id, is already in
     * tempScope, meaning that selecting this scope would complete its group. The scope must have a
     * parent with a children list, which holds for child scopes built by initOriginalData. For
     * example, with siblings c1, c2, c3 and tempScope {c1, c3}, calling it for c2 gives true.
     */
    protected boolean theLastSelected(Scope scope) {
        final Scope category = scope.parent;
        boolean allSelected = true;
        Scope temp;
        for(int i = 0; i < category.children.size(); i++) {
            temp = category.children.get(i);
            if(!temp.id.equals(scope.id)) {
                if(!tempScope.contains(temp)) {
                    allSelected = false;
                    break;
                }
            }
        }
        return allSelected;
    }

}
