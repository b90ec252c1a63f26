/*
 * Shows search suggestions, each with an optional book name, the suggested term, a type icon and a
 * right arrow. getView caches the four views in a holder on first inflation, then sets them again
 * on every bind. The book name is hidden when it is empty, and the icon is picked from the book
 * type. The term's line limit is two lines for type 9 and fifteen for every other type.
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
import com.mivetro.model.StatusSearchAuto;
import com.mivetro.util.AppUtils;

import java.util.List;

/**
 * 搜索自动联想列表适配器
 *
 */
public class SearchSuggestAdapter extends BaseAdapter {

    private List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> items;
    private LayoutInflater inflater;
    private Activity activity;

    public SearchSuggestAdapter(List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SearchItemHolder holder;
        if (null == convertView) {
            holder = new SearchItemHolder();
            view = inflater.inflate(R.layout.seach_auto_item, null, false);

            holder.bookNameView = (TextView) view.findViewById(R.id.simple_book_name_TextView);
            holder.iconView = (ImageView) view.findViewById(R.id.simple_icon);
            holder.termView = (TextView) view.findViewById(R.id.simple_name);
            holder.arrowView = (ImageView) view.findViewById(R.id.simple_right);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SearchItemHolder) view.getTag();
        }

        TextView bookNameView = holder.bookNameView;
        String bookname = items.get(position).getBookname();
        // An empty book name is hidden with GONE, so it takes no space and the term moves up.
        // VISIBLE is set again for non-empty names because rows are recycled.
        if (AppUtils.notEmpty(bookname)) {
            bookNameView.setVisibility(View.VISIBLE);
            bookNameView.setText(bookname);
        } else {
            bookNameView.setVisibility(View.GONE);
        }

        TextView termView = holder.termView;
        String term = items.get(position).getTerm();
        termView.setText(term);

        ImageView iconView = holder.iconView;
        ImageView arrowView = holder.arrowView;
        // The arrow drawable, the term color and the arrow and icon visibility are set on every
        // bind, so a recycled row always starts from the same look whatever it showed before.
        arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_right));
        termView.setTextColor(activity.getResources().getColor(R.color.black));
        arrowView.setVisibility(View.VISIBLE);

        int booktype = items.get(position).getBooktype();
        // Types 0, 1, 2 and 9 each map to an icon; any other value leaves the icon view's current
        // drawable as it is.
        switch (booktype) {
            case 0: //book
                iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.book));
                break;
            case 1: //图集
                iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.atlas));
                break;
            case 2:
                iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.item_chapter_icon));
                break;
            case 9: //table
                iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.search_auto_table));
                break;
            default:
                break;
        }

        // Type 9 rows are limited to two lines, while other types allow up to fifteen, so a long
        // type 0 term can wrap well past two lines.
        if (booktype == 9) {
            holder.termView.setMaxLines(2);
        } else {
            holder.termView.setMaxLines(15);
        }
        iconView.setVisibility(View.VISIBLE);

        return view;
    }

    class SearchItemHolder {
        TextView bookNameView;
        TextView termView;
        ImageView iconView;
        ImageView arrowView;
    }
}
