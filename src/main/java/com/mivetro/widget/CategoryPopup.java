/*
 * Shows a list of categories in a fixed-size popup window that drops down from an anchor view. The
 * row whose id equals defaultCategoryId shows its image marker, and every other row hides it.
 * Callers fill the list with addItems, attach item-click and dismiss listeners, and open the popup
 * with showAsDropDown. The inner adapter reads the shared items list and defaultCategoryId each
 * time it draws a row.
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

/**
 * 类别弹出列表
 */
public class CategoryPopup {
    private List<GroupCategoryItem.DataEntity> items = new ArrayList<>();
    private ListView listView;
    private Context context;
    private PopupWindow popupWindow;

    /**
     * Only stores the id. Rows already drawn keep their marker until the adapter refreshes, for
     * example through myNotifyDataSetChanged.
     */
    public void setDefaultCategoryId(String defaultCategoryId) {
        this.defaultCategoryId = defaultCategoryId;
    }

    private String defaultCategoryId;

    private CategoryAdapter adapter;

    public CategoryPopup(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.chat_category_menu, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        listView = (ListView) view.findViewById(R.id.chat_category_ListView);
        adapter = new CategoryAdapter();

        listView.setAdapter(adapter);

        //构造一个PopupWindow对象
        popupWindow = new PopupWindow(view, 300, 500);
        // The window is 300 by 500 pixels. It gets a background drawable because older platform
        // versions need one before an outside touch can dismiss a PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 新增几个类别的数据
     *
     * @param list 类别列表
     */
    public void addItems(List<GroupCategoryItem.DataEntity> list) {
        // Replaces the current items with the given list rather than appending to them, then
        // redraws the rows.
        if (null != items) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void myNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置列表的点击监听
     *
     * @param listener 点击监听
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * 设置popWindow dismiss监听
     *
     * @param listener pop消失监听
     */
    public void setPopWindowDismiss(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void showAsDropDown(View anchor) {
        // The popup sits 40 px left of and 20 px below the anchor's bottom-left corner. Focus and
        // outside touch are set after it is shown, so update() is needed to apply them to the open
        // window.
        popupWindow.showAsDropDown(anchor, -40, 20);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    private final class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids move when addItems replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is passed in, and caches its two child
            // views in a holder stored as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_category_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.textView = (TextView) convertView.findViewById(R.id.chat_category_item_TextView);
                holder.imageView = (ImageView) convertView.findViewById(R.id.chat_category_item_ImageView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set visibility because a recycled row may still show the marker from
            // the category it displayed before.
            if (items.get(position).getId().equals(defaultCategoryId)) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.textView.setText(items.get(position).getText());
            return convertView;
        }

        private final class ViewHolder {
            TextView textView;
            ImageView imageView;
        }
    }
}
