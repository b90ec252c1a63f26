/*
 * Renders search hits in a list, using the search-row layout when type is 0 and the child layout
 * otherwise. getView delegates to createRowView, which treats every item as a
 * SearchExamQuestionModel.Hit whatever T is. Views are filled in only for type 0; for any other
 * type the row is returned as inflated or recycled.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.SearchExamQuestionModel;

import java.util.List;

public class SearchClassifyAdapter<T> extends ArrayAdapter<T> {

    /**
     * Each adapter keeps its own inflater, obtained from the context it was built with.
     */
    private LayoutInflater mInflater = null;
    private int type = 0; // Тип разметки строки

    public SearchClassifyAdapter(Context context, int textViewResourceId, List<T> objects, int type) {
        super(context, textViewResourceId, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }


    private View createRowView(int position, View convertView, ViewGroup parent) {
        final SearchExamQuestionModel.Hit item = (SearchExamQuestionModel.Hit) getItem(position);
        int resource = (type == 0) ? R.layout.activity_search_row : R.layout.child;
        View view;
        if (convertView == null) {
            view = mInflater.inflate(resource, parent, false);

        } else {
            view = convertView;
        }

        if (type == 0) {
            LinearLayout searchOnBook_Linear = (LinearLayout) view.findViewById(R.id.search_onbook_Linear);
            // The on-book section is hidden in every type-0 row.
            if (searchOnBook_Linear != null)
                searchOnBook_Linear.setVisibility(View.GONE);
            // Отобразить название книги
            TextView labelBook = (TextView) view.findViewById(R.id.activity_search_row_bookname);
            // A recycled convertView may lack this view, for instance when it was built from the
            // other layout, so a fresh row is inflated and the lookup is repeated.
            if (labelBook == null) {
                view = mInflater.inflate(resource, parent, false);
                labelBook = (TextView) view.findViewById(R.id.activity_search_row_bookname);
            }
            // The book name shown comes from the hit's rootcategory.
            if (labelBook != null)
                labelBook.setText(item.rootcategory);

            TextView labelContent = (TextView) view.findViewById(R.id.activity_search_row_content);
            if (labelContent == null) {
                view = mInflater.inflate(resource, parent, false);
                labelContent = (TextView) view.findViewById(R.id.activity_search_row_content);
            }
            if (labelContent != null) {
                // The content is parsed as HTML, so its tags are rendered as formatting rather
                // than shown as text.
                labelContent.setText(Html.fromHtml(item.content));
            }
        }
        return view;
    }
}
