/*
 * Shows company entries as one text row each and narrows them by a substring of the company name.
 * The constructor keeps its own copy of the starting items in originalObjects, and the Filter
 * searches that copy in both of its branches. Because of this, typing one query and then another
 * still searches the full set, not the previous result. performFiltering builds the result list on
 * the Filter's worker thread, and publishResults swaps it into the shown list. Items are cast to
 * CompanyData, so at runtime T has to be CompanyData or a subtype.
 */
package com.mivetro.adapter;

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

public class CompanyListAdapter<T> extends ArrayAdapter<T> {

    private Filter filter;
    private LayoutInflater mInflater;
    /**
     * Snapshot of the constructor's items; publishResults clears and refills the shown list but
     * leaves this copy as it was.
     */
    private List<T> originalObjects = new ArrayList<T>();

    /**
     * When false, each row's image view is set INVISIBLE.
     */
    private boolean showRight;

    /**
     * rid goes only to ArrayAdapter; createRowView inflates company_list_item instead.
     */
    public CompanyListAdapter(Context context, int rid, List<T> items,boolean flag) {
        super(context, rid, items);
        originalObjects.addAll(items);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showRight = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    private View createRowView(int position, View convertView, ViewGroup parent) {

        final int resId = R.layout.company_list_item;
        final CompanyData companyData = (CompanyData) getItem(position);
        final View view;
        // Reuses a recycled row when the list offers one; inflating with attachToRoot false lets
        // the list attach the row itself.
        if (convertView == null)
            view = mInflater.inflate(resId, parent, false);
        else
            view = convertView;

        TextView companyName_TextView = (TextView) view.findViewById(R.id.company_item_TextView);
        ImageView company_ImageView =(ImageView)view.findViewById(R.id.company_item_ImageView);
        companyName_TextView.setText(companyData.getCompanyName());
        if(!showRight){
            company_ImageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    //定义一个 Filter
    @Override
    public Filter getFilter() {
        // Created on the first call and then reused, so every caller gets the same Filter.
        if (filter == null) {

            filter = new Filter() {

                private Object mLock = new Object();

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();

                    // A null or empty constraint restores the whole original set.
                    if (constraint != null && constraint.length() != 0) {
                        ArrayList<T> values;

                        // 保护原来的数据集
                        synchronized (mLock) {
                            // Copies under the lock so the loop below works on its own list.
                            values = new ArrayList<T>(originalObjects);
                        }
                        final int count = values.size();
                        ArrayList<CompanyData> newValues = new ArrayList<CompanyData>();

                        // 遍历原来的数据集
                        for (int i = 0; i < count; i++) {
                            CompanyData value = (CompanyData) values.get(i);
                            //如果原来的数据集包含你输入的字符
                            if (value.getCompanyName().contains(constraint)) {
                                newValues.add(value);
                            }
                        }
                        //最后筛选过的集合的结果被放置
                        results.values = newValues;
                        //最后筛选过的集合的大小
                        results.count = newValues.size();
                    }
                    else {
                        ArrayList<T> list;
                        synchronized (mLock) {//获取数据

                            list = new ArrayList<T>(originalObjects);
                        }
                        results.values = list;
                        results.count = list.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The shown list is replaced, not merged, with the filter result.
                    clear();                    //清除集合

                    addAll((Collection<? extends T>) results.values);
                    //如果个数是大于0的------增加改变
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
}
