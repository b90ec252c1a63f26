/*
 * Lists a book's updated entries, each with its text and an icon telling a provision from an
 * atlas. Rows are inflated once and reused through a holder kept in the view tag. getView binds
 * the entry at the given position onto that holder.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.StatusIdAndTextModel;

import java.util.List;

/**
 * 书籍更新中的条目适配器
 */
public class UpdateItemAdapter extends BaseAdapter {
    //书籍title条目适配器，数据为StatusIdAndTextModel中的条目数据
    private List<StatusIdAndTextModel.DataEntity> items;
    private Activity activity;
    private LayoutInflater inflater;

    public UpdateItemAdapter(List<StatusIdAndTextModel.DataEntity> items, Activity activity) {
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
        // The entry is read first so that a null entry can skip binding, which leaves a reused
        // row's text and icon unchanged.
        StatusIdAndTextModel.DataEntity item = items.get(i);
        View convertView;
        UpdateItemHolder holder;
        // A separate local keeps both branches ending with one non-null row whose tag holds its
        // holder.
        if (view == null) {
            holder = new UpdateItemHolder();
            convertView = inflater.inflate(R.layout.update_item, null, false);
            holder.textView = (TextView) convertView.findViewById(R.id.update_item_TextView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.update_item_icon_ImageView);
            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (UpdateItemHolder) convertView.getTag();
        }
        if (item != null) {

            holder.textView.setText(item.getText());
            //根据type判断类型，为0是条文，为1是图集
            if (item.getType() == 0) {
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.item_chapter_icon));
            } else if (item.getType() == 1) {
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.atlas));
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //书籍title条目容器
    class UpdateItemHolder {
        TextView textView;
        ImageView iconView;

    }
}
