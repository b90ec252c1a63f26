/*
 * Binds SearchResult.Hit entries to search-row views. Each row shows the hit's HTML content, its
 * book name and an icon chosen by bookType, and the row's search_Linear section is hidden. A
 * ViewHolder kept in the view tag caches the child lookups, so recycled rows skip findViewById.
 * The list is held by reference, so changes made to it show after notifyDataSetChanged.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.SearchResult;

import java.util.List;

public class CompareItemAdapter extends BaseAdapter {
    private Activity activity;
    List<SearchResult.Hit> list;
    private LayoutInflater mInflater;

    public CompareItemAdapter(Activity activity, List<SearchResult.Hit> listdata) {
        this.activity = activity;
        this.list = listdata;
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
        // Item ids are just positions; there are no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResult.Hit searchResult=list.get(position);
        if (null != searchResult) {
            ViewHolder viewHolder = null;
            // A fresh row is inflated and its children cached; recycled rows bring their holder in
            // the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_search_row, null, false);
                viewHolder = new ViewHolder();
                viewHolder.search_Linear=(LinearLayout)convertView.findViewById(R.id.result_search_Linear);
                viewHolder.content_TextView=(TextView)convertView.findViewById(R.id.activity_search_row_content);
                viewHolder.name_TextView=(TextView)convertView.findViewById(R.id.activity_search_row_bookname);
                viewHolder.cb_ImageView=(ImageView)convertView.findViewById(R.id.child_cb);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.search_Linear.setVisibility(View.GONE);
            // Content is parsed as HTML markup. A null content clears the text so a recycled row
            // does not keep the previous hit's text.
            if(searchResult.content!=null){
                viewHolder.content_TextView.setText(Html.fromHtml(searchResult.content));
            }else {
                viewHolder.content_TextView.setText("");
            }
            viewHolder.name_TextView.setText(searchResult.bookname);
            // bookType 0 gets the chapter icon and 1 the atlas icon; any other value keeps
            // whatever icon the view already had.
            if (searchResult.bookType == 0){
                viewHolder.cb_ImageView.setImageResource(R.drawable.item_chapter_icon);
            }
            if (searchResult.bookType  == 1){
                viewHolder.cb_ImageView.setImageResource(R.drawable.atlas);
            }
        }
        return convertView;
    }

    class ViewHolder{
        LinearLayout search_Linear;
        TextView content_TextView;
        TextView name_TextView;
        ImageView cb_ImageView;

    }
}
