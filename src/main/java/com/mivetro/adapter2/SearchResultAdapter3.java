/*
 * Shows search hits as rows with an HTML-rendered content snippet, the book name and an icon
 * chosen by book type. Rows are recycled through a holder stored in the view tag.
 */
package com.mivetro.adapter2;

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

public class SearchResultAdapter3 extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Read by position in every getView call; getCount reports its size.
     */
    List<SearchResult.Hit> hits;

    public SearchResultAdapter3(Activity activity, List<SearchResult.Hit> hits) {
        super();
        this.activity = activity;
        this.hits = hits;
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public int getCount() {
        return hits.size();
    }

    @Override
    public Object getItem(int position) {
        return hits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchResult.Hit book = hits.get(position);

        // A null hit leaves the row untouched and returns convertView as it was passed in.
        if (book != null) {

            SearchResultViewHolder holder = null;

            if (convertView == null) {

                // attachToRoot is false and there is no parent, so the inflated row is returned on
                // its own for the list to attach.
                convertView = inflater.inflate(R.layout.activity_search_row, null, false);

                holder = new SearchResultViewHolder();

                holder.layout = (LinearLayout) convertView.findViewById(R.id.result_search_Linear);
                holder.content = (TextView) convertView.findViewById(R.id.activity_search_row_content);
                holder.bookName = (TextView) convertView.findViewById(R.id.activity_search_row_bookname);
                holder.icon = (ImageView) convertView.findViewById(R.id.child_cb);

                convertView.setTag(holder);
            } else {

                holder = (SearchResultViewHolder) convertView.getTag();
            }
            // The layout section is hidden on every row this adapter binds.
            holder.layout.setVisibility(View.GONE);
            // Content is parsed as HTML, so tags in the snippet render as styling instead of
            // literal text. Missing content clears any text left on a recycled row.
            if (book.content != null)
                holder.content.setText(Html.fromHtml(book.content));
            else
                holder.content.setText("");
            holder.bookName.setText(book.bookname);
            // Book type 0 gets the chapter icon and 1 the atlas icon. For any other value the icon
            // is not set, so a recycled row keeps its previous icon.
            if (book.bookType == 0) holder.icon.setImageResource(R.drawable.item_chapter_icon);
            if (book.bookType == 1) holder.icon.setImageResource(R.drawable.atlas);
        }

        return convertView;
    }

    class SearchResultViewHolder {
        LinearLayout layout;
        TextView content;
        TextView bookName;
        ImageView icon;
    }

}
