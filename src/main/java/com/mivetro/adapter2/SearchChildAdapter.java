/*
 * Renders the provisions found in one book of a search result. Each entry is shown as HTML text,
 * with an icon shown only for mandatory entries. Rows are inflated once and reused through a
 * holder in the view tag. SearchResultAdapter2 creates one instance per book row and uses the
 * position returned by getItemId to find the tapped entry.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.StatusSearchListResultModel;

import java.util.List;

//搜索子条目适配器，提供文本textview，图标iconview
public class SearchChildAdapter extends BaseAdapter {
    private List<StatusSearchListResultModel.DataEntity.ItemsEntity> items;
    private Activity activity;
    private LayoutInflater inflater;

    public SearchChildAdapter(List<StatusSearchListResultModel.DataEntity.ItemsEntity> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SearchChildHolder holder;
        if (view == null) {
            holder = new SearchChildHolder();
            view = inflater.inflate(R.layout.search_result_child_item, null, false);
            holder.textView = (TextView) view.findViewById(R.id.search_result_child_item_TextView);
            holder.iconView = (ImageView) view.findViewById(R.id.search_result_child_icon_ImageView);
            view.setTag(holder);
        } else {
            holder = (SearchChildHolder) view.getTag();
        }
        // A null entry skips all binding, so a reused row keeps whatever text and icon it had
        // before.
        StatusSearchListResultModel.DataEntity.ItemsEntity item = items.get(i);
        // Mandatory entries get the icon plus eight &nbsp; entities at the start of their text.
        // Plain spaces would be collapsed by HTML parsing, so the entities are needed for the
        // indent.
        if (item != null) {
            //是否是必选条文
            if (item.isMandatory()) {
                //显示必选图标
                holder.iconView.setVisibility(View.VISIBLE);
                //Html.fromHtml可以使纯文本转换显示为可识别Html文本
                holder.textView.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + item.getContent()));

            } else {
                //隐藏必选图标
                holder.iconView.setVisibility(View.GONE);
                // Content is parsed as HTML in both branches, so any markup in it is rendered
                // rather than shown literally.
                holder.textView.setText(Html.fromHtml(item.getContent()));
            }
        }
        return view;
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position; SearchResultAdapter2 relies on this when it indexes the
        // book's items with the clicked id.
        return i;
    }

    class SearchChildHolder {
        TextView textView;
        ImageView iconView;
    }
}
