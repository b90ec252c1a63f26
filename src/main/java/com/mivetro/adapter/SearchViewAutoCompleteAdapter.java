/*
 * Feeds the search box's suggestion dropdown. Each row shows a suggested term, its book name when
 * one is given, an icon chosen by book type and a right arrow. Rows are recycled through a
 * ViewHolder kept in the view's tag, so every visual property is set again on each bind.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.StatusSearchAuto;
import com.mivetro.utils.Utils;

import java.util.List;

/**
 * 搜索自动补全框
 */
public class SearchViewAutoCompleteAdapter extends BaseAdapter {

    /**
     * Suggestion sources in display order; getItem indexes straight into the list, and getItemId
     * returns the position.
     */
    private List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> list;
    private LayoutInflater mInflater;
    private Activity activity;

    public SearchViewAutoCompleteAdapter(List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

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
        // A view is inflated only when none is offered for reuse. Otherwise the holder cached in
        // its tag supplies the child views without repeated lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.seach_auto_item, null, false);
            holder.bookName_TextView = (TextView) convertView.findViewById(R.id.simple_book_name_TextView);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.simple_icon);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.simple_name);
            holder.rightImageView = (ImageView) convertView.findViewById(R.id.simple_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView bookName_TextView = holder.bookName_TextView;
        String bookName = list.get(position).getBookname();
        // Both branches set visibility because a recycled row may still be hidden or shown from
        // its previous suggestion.
        if (Utils.notEmpty(bookName)) {
            bookName_TextView.setVisibility(View.VISIBLE);
            bookName_TextView.setText(bookName);
        } else {
            bookName_TextView.setVisibility(View.GONE);
        }

        TextView nameTextView = holder.nameTextView;
        nameTextView.setText(list.get(position).getTerm());
        ImageView iconImageView = holder.iconImageView;
        ImageView rightImageView = holder.rightImageView;
        // The arrow, text colour and arrow visibility are reapplied on every bind, not only at
        // inflation, so a reused row always carries them.
        rightImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_right));
        nameTextView.setTextColor(activity.getResources().getColor(R.color.black));
        rightImageView.setVisibility(View.VISIBLE);
        int type = list.get(position).getBooktype();
        // Each handled booktype picks its own icon. Values other than 0, 1, 2 and 9 clear the icon
        // here.
        switch (type) {
            case 0:
                iconImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.book));
                break;
            case 1:
                iconImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.atlas));
                break;
            case 2:
                iconImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.item_chapter_icon));
                break;
            case 9:
                iconImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.search_auto_table));
                break;
            default:
                iconImageView.setImageDrawable(null);
                break;
        }
        // Type 9 entries are limited to two lines and all others to fifteen. Both branches run so
        // that a recycled row drops the previous row's limit.
        if (type == 9) {
            holder.nameTextView.setMaxLines(2);
        } else {
            holder.nameTextView.setMaxLines(15);
        }
        iconImageView.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView bookName_TextView;
        TextView nameTextView;
        ImageView iconImageView;
        ImageView rightImageView;
    }
}
