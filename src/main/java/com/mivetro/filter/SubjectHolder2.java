/*
 * Two-column picker: the left list shows VideoFilter groups and the right list shows the children
 * of the group last clicked. refreshData must run before any click, because it sets the group list
 * and creates both adapters that the click handlers in initView use. The holder keeps the
 * selection state: group index, child index, the highlighted left row and the visible check
 * marker. Both inner adapters read and write that state. A selection is reported through
 * RightItemSelectedListener when a child is clicked, or when a group without children is clicked.
 */
package com.mivetro.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.VideoFilter;
import com.mivetro.model.VideoFilter.ChildrenEntity;

import java.util.List;

public class SubjectHolder2 extends BaseHolder<List<VideoFilter>>{
	//左列表
	private ListView subjectList;
	//右列表
	private ListView childList;
	//左列表适配器
	private GroupMenuAdapter groupAdapter;
	//右列表适配器
	private ChildMenuAdapter childAdapter;
	private List<VideoFilter> subjects;//分类
	
	private int selectedGroup = 0;//选中组标
	private int selectedChild = 0;//选中子项标
	/**
	 * This is the group in which the last child was clicked. The right list draws its check marker
	 * only while the shown group equals it.
	 */
	private int lastGroup = 0;//上次选中组标
	private int lastChild =0;//上次选中子项标
	
	/**
	 * Left row currently painted white. It is repainted with the background color when another
	 * group is clicked.
	 */
	private View selectedView = null;
	/**
	 * Check marker currently visible in the right list. It is hidden when another child is
	 * clicked.
	 */
	private ImageView selectedMarker = null;
	/**
	 * Stays true until the default group row is first drawn, so getView records that row as
	 * selectedView only once.
	 */
	private boolean pending = true;
	private boolean enabled = true;
	
	public SubjectHolder2(Context context) {
		super(context);
	}
	/**
	 * INVISIBLE hides the right list but keeps its space in the layout. Clicking a group that has
	 * children shows the list again.
	 */
	public void hideRightListView(){
		childList.setVisibility(View.INVISIBLE);
	}
	@Override
	public View initView() {
		View rootView = View.inflate(context, R.layout.layout_holder_subject, null);
		subjectList = (ListView) rootView.findViewById(R.id.listView1);
		childList = (ListView) rootView.findViewById(R.id.listView2);
		subjectList.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedGroup = position;
				VideoFilter source = subjects.get(position);
				List<ChildrenEntity> menus = source.getChildren();
				// A group with children only opens them in the right list. Nothing is reported
				// until a child is clicked.
				if(subjects.get(position).getChildren()!=null&&subjects.get(position).getChildren().size()!=0){
					childList.setVisibility(View.VISIBLE);
					if (selectedView != null) {
						selectedView.setBackgroundResource(R.color.backgroundColor);
					}
					view.setBackgroundResource(R.color.white);
					selectedView = view;//修改之前选中的view
					
					// selectedChild is passed on unchanged, so the index picked in an earlier
					// group is kept. getView hides that marker unless this group equals lastGroup.
					childAdapter.setDataList(menus,selectedChild);
					childAdapter. notifyDataSetChanged();
				}else{
					//如果该分类下面没有子列表，直接回调选中的分类
					if (selectedView != null) {
						selectedView.setBackgroundResource(R.color.backgroundColor);
					}
					view.setBackgroundResource(R.color.white);
					selectedView = view;//修改之前选中的view
					// menus may be null or empty here. In that case the adapter reports zero rows
					// and the right list is cleared.
					childAdapter.setDataList(menus,selectedChild);
					childAdapter. notifyDataSetChanged();
					if (rightListener!=null) {
						String text = subjects.get(selectedGroup).getText();
						// A childless group is reported as the selection: empty group text, the
						// group's own text in the child slot, and the group's id.
						rightListener.OnRightListViewItemSelected("", text,subjects.get(selectedGroup).getId());
					}
				}
			}
		});
		childList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedChild = position;
				// Recording the group ties the marker to it. Example: picking child 2 in group 1
				// sets selectedChild 2 and lastGroup 1. Opening group 3 then draws no marker, and
				// returning to group 1 shows it on row 2.
				lastGroup = selectedGroup;
				//当前选中的小标题，设置显示对号，上次选中的小标题，隐藏对号
				ImageView markerView = (ImageView) view.findViewById(R.id.list2_right);
				// The markers are swapped by hand, without a redraw: the old one is hidden and the
				// clicked row's marker is shown.
				if(selectedMarker != null){
					selectedMarker.setVisibility(View.INVISIBLE);
				}
				markerView.setVisibility(View.VISIBLE);
				selectedMarker = markerView;
				
				if(rightListener!=null&&subjects!=null){
					 //回调出实时状态
						String groupText = subjects.get(selectedGroup).getText();
						String childText = subjects.get(selectedGroup).getChildren().get(position).getText();
						String childId = subjects.get(selectedGroup).getChildren().get(position).getId();
						rightListener.OnRightListViewItemSelected(groupText, childText,childId);
				}
			}
		});
		return rootView;
	}

	/**
	 * subjects must contain selectedGroup, since the right list is filled from subjects.get(selectedGroup). Both "last"
	 * indices start equal to the given selection.
	 */
	public void refreshData(List<VideoFilter> subjects,int selectedGroup,int selectedItem){
		this.subjects = subjects;
		this.selectedGroup = selectedGroup;
		this.selectedChild = selectedItem;
		this.lastGroup = selectedGroup;
		this.lastChild = selectedItem;
		
		groupAdapter = new GroupMenuAdapter(subjects,this.selectedGroup);
		// selectedGroup must be a valid index into subjects. The right list starts with that
		// group's children.
		childAdapter = new ChildMenuAdapter(subjects.get(this.selectedGroup).getChildren(),this.selectedChild);
		subjectList.setAdapter(groupAdapter);
		childList.setAdapter(childAdapter);
	}
	
	//===========================================================================================
		public interface RightItemSelectedListener{
			   public void OnRightListViewItemSelected(String groupText, String childTxt,String id);
				}
		private RightItemSelectedListener rightListener;

		@Override
		public void refreshView(List<VideoFilter> data) {

		}

		public void setOnRightListViewItemSelectedListener(RightItemSelectedListener rightListener) {
			this.rightListener = rightListener;
		}
	
	//左列表adapter
	private class GroupMenuAdapter extends BaseAdapter{
		private List<VideoFilter> groups;

		public GroupMenuAdapter(List<VideoFilter> groups,int selectedGroup) {
			this.groups = groups;
			// Writes the same index that refreshData has just stored on the holder.
			SubjectHolder2.this.selectedGroup = selectedGroup;
		}
		@Override
		public int getCount() {
			return groups.size();
		}
		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View groupView = null;
			GroupViewHolder holder = null;
			if(convertView == null){
				holder = new GroupViewHolder();
				groupView = View.inflate(context, R.layout.layout_normal_menu_item, null);
				holder.titleView = (TextView) groupView.findViewById(R.id.group_textView);
				holder.arrowView = (ImageView) groupView.findViewById(R.id.right_leftfilter_ImageView);
				holder.container = groupView.findViewById(R.id.ll_main);
				groupView.setTag(holder);
			}else{
				groupView = convertView;
				holder =(GroupViewHolder) groupView.getTag();
			}
			// The arrow is shown only for groups that have children.
			if(groups.get(position).getChildren()!=null&&groups.get(position).getChildren().size()!=0){
				holder.arrowView.setVisibility(View.VISIBLE);
			}else{
				holder.arrowView.setVisibility(View.INVISIBLE);
			}
			String name = groups.get(position).getText();
			holder.titleView.setText(name);
			// Rows are recycled, so both branches set the background. Otherwise a reused row could
			// keep the white of an earlier selection.
			if(selectedGroup == position){
				holder.container.setBackgroundResource(R.color.white);
				//第一次绘制默认选中项时，记下它的view
				 if (pending) {
					 // Without this, the first click on another group could not reset the default
					 // row, because selectedView would still be null.
					 pending = false;
					 selectedView = groupView;
				}
			}else{
				holder.container.setBackgroundResource(R.color.backgroundColor);
			}
			return groupView;
		}
	}
	//左列表项视图持有者
	private static class GroupViewHolder{
		ImageView arrowView;
		TextView titleView;
		View container;
	}
		
	//右列表adapter
	private class ChildMenuAdapter extends BaseAdapter{
		private List<ChildrenEntity> items;

		// 传入初始选中项
		public ChildMenuAdapter(List<ChildrenEntity> items,int selectedItem) {
			this.items = items;
			SubjectHolder2.this.selectedChild = selectedItem;
		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows, which is how a childless group clears the
			// right list.
			return items != null && items.size() > 0 ? items.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return items != null && items.size() > 0 ? items.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View childView = null;
			ChildViewHolder holder = null;
			if(convertView == null){
				holder = new ChildViewHolder();
				childView = View.inflate(context, R.layout.layout_child_menu_item, null);
				holder.titleView = (TextView) childView.findViewById(R.id.child_textView);
				holder.markerView = (ImageView) childView.findViewById(R.id.list2_right);
				childView.setTag(holder);
			}else{
				childView = convertView;
				holder =(ChildViewHolder) childView.getTag();
			}
			// A negative group index is clamped to 0 before the comparison below.
			if(selectedGroup<0){
				selectedGroup = 0;
			}
			holder.titleView.setText(items.get(position).getText());
			// The marker shows only on the remembered child index, and only in the group where it
			// was picked. That row becomes selectedMarker so a later click can hide it.
			if(selectedChild == position&&selectedGroup == lastGroup){
				holder.markerView.setVisibility(View.VISIBLE);
				selectedMarker = holder.markerView;
			}else{
				holder.markerView.setVisibility(View.INVISIBLE);
			}
			return childView;
		}
		public void setDataList(List<ChildrenEntity> newDataList,int select){
			this.items = newDataList;
			SubjectHolder2.this.selectedChild =select;
		}
	}
	//右列表项视图持有者
	private static class ChildViewHolder{
		TextView titleView;
		ImageView markerView;
	}

	public void clearSelectedInfo(){
	}
}
