/*
 * Lists companies by name in an ArrayAdapter and filters them by a substring of the name. The
 * constructor copies the starting items into allItems, and the filter always searches that copy.
 * publishResults replaces the adapter's visible list with the matches, so the full set stays
 * available for the next query even after a narrow one. Rows show the company name, and the icon
 * is hidden when the adapter was built without showIcon.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.CompanyData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompanyAdapter<T> extends ArrayAdapter<T> {

    private Filter filter;
    /**
     * Full unfiltered copy taken at construction. Clearing and refilling the visible list does not
     * touch it, so an empty query brings back exactly this set.
     */
    private List<T> allItems = new ArrayList<T>();
    private LayoutInflater inflater;
    private boolean showIcon;

    public CompanyAdapter(Context context, int resource, List<T> objects, boolean showIcon) {
        super(context, resource, objects);
        allItems.addAll(objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showIcon = showIcon;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                // A lock owned by this filter guards the copy of allItems, because
                // performFiltering runs on the Filter's worker thread.
                private Object lock = new Object();

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<CompanyData> list;
                    FilterResults results = new FilterResults();
                    // do your filtering here and set the values for the following fields in the filter result
                    // 如果constraint为空表示需要恢复成原始数组数据
                    if (constraint != null && constraint.length() != 0) {
                        synchronized (lock) {
                            list = new ArrayList(allItems);
                        }

                        int listSize = list.size();
                        ArrayList<CompanyData> newValues = new ArrayList<CompanyData>();
                        for (int i = 0; i < listSize; i++) {
                            CompanyData book = list.get(i);
                            // Case-sensitive substring match on the company name: for example, the
                            // query "abc" matches "xabcx" but not "ABC".
                            if (book.getCompanyName().contains(constraint)) {
                                newValues.add(book);
                            }
                        }
                        results.values = newValues;
                        results.count = newValues.size();
                    } else {
                        synchronized (lock) {
                            list = new ArrayList(allItems);
                        }
                        results.values = list;
                        results.count = list.size();
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Clearing and then adding swaps the visible contents for the filter result;
                    // an empty result calls notifyDataSetInvalidated instead of
                    // notifyDataSetChanged.
                    clear();
                    addAll((Collection<? extends T>) results.values);

                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    private View bindView(int position, View view, ViewGroup parent) {
        // Each item is cast to CompanyData regardless of the declared T.
        CompanyData company = (CompanyData) getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.company_list_item, parent, false);
        }

        TextView nameView = (TextView) view.findViewById(R.id.company_item_TextView);
        ImageView iconView = (ImageView) view.findViewById(R.id.company_item_ImageView);

        nameView.setText(company.getCompanyName());

        // showIcon is fixed at construction, so every row gets the same icon treatment, and
        // INVISIBLE keeps the icon's space in the layout.
        if (!showIcon) {
            iconView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
