/*
 * A drop-down popup that lists chat categories and puts a check mark on the row whose id equals
 * defaultCategoryId. Callers fill it with addItems, set the listeners, then call showAsDropDown
 * under an anchor view. The inner adapter reads the shared list and defaultCategoryId each time a
 * row is drawn.
 */
package com.mivetro.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.GroupCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class ChatCategoryPopMenu {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;     
    private PopAdapter popAdapter;
    private String defaultCategoryId;

    /**
     * Backing data for PopAdapter; addItems replaces its contents rather than appending to them.
     */
    private List<GroupCategoryItem.DataEntity> list = new ArrayList<GroupCategoryItem.DataEntity>();

	public ChatCategoryPopMenu(Context context) {
        super();
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.chat_category_menu, null);
        
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        listView = (ListView) rootView.findViewById(R.id.chat_category_ListView);
        popAdapter = new PopAdapter();
        listView.setAdapter(popAdapter);
        // Fixed size of 300 by 500 pixels, whatever size the content measured.
        popupWindow = new PopupWindow(rootView, 300, 500);
        // A background is set so that touches outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());      
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener l){
    	listView.setOnItemClickListener(l);	
    }
    
    /**
     * Changing the id does not redraw the rows; call myNotifyDataSetChanged afterwards.
     */
    public void setDefaultCategoryId(String categoryId){
    	this.defaultCategoryId = categoryId;
    }
    
    public void myNotifyDataSetChanged(){
    	popAdapter.notifyDataSetChanged();
    }
    
    /**
     * Clears and refills the list, then redraws; a null items list throws from addAll.
     */
    public void addItems(List<GroupCategoryItem.DataEntity> items) {
        if (list != null) {
            list.clear();
            list.addAll(items);
            popAdapter.notifyDataSetChanged();
        }
    }
    
    public void setPopWindowDismiss(PopupWindow.OnDismissListener l){
    	 popupWindow.setOnDismissListener(l);
    }
    
    public void showAsDropDown(View parent) {
    	// Shown 40 pixels left of and 20 pixels below the anchor's lower-left corner; focus and
    	// outside-touch settings are applied after showing, which is why update() follows.
    	popupWindow.showAsDropDown(parent,-40,20);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); 
        popupWindow.update();
    }
    
    public void dismiss(){
    	popupWindow.dismiss();
    }

    private final class PopAdapter extends BaseAdapter {

    	@Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;            
            // Rows are recycled: a row is inflated only when none is passed in, and its ViewHolder
            // is kept in the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_category_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.groupItem = (TextView) convertView.findViewById(R.id.chat_category_item_TextView);
                holder.right_ImageView = (ImageView) convertView.findViewById(R.id.chat_category_item_ImageView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // The check mark is set in both branches because a recycled row keeps the visibility
            // it had for an earlier item.
            if (list.get(position).getId().equals(defaultCategoryId)) {
            	holder.right_ImageView.setVisibility(View.VISIBLE);
            }
            else
            	holder.right_ImageView.setVisibility(View.GONE);
            
            holder.groupItem.setText(list.get(position).getText());

            return convertView;
        }
        private final class ViewHolder {
            TextView groupItem;
            ImageView right_ImageView;
        }
    }
}
