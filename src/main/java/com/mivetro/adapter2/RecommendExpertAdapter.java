/*
 * Gallery adapter for recommended experts that keeps its own copy of the experts apart from the
 * list that ArrayAdapter displays. addListData and clearList change only that copy. The displayed
 * list changes only when the filter runs: it copies the experts, keeps those whose real name
 * contains the constraint, and replaces the displayed contents with the result. Each cell shows
 * the expert's avatar, real name and short introduction.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.RecommendExpert;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐专家page的gallery适配器
 * 类名 ： RecommendExpertAdapter.java
 */
public class RecommendExpertAdapter extends
        ArrayAdapter<RecommendExpert> {

    private Filter filter;              // 过滤

    /**
     * Source list for filtering, kept apart from the list handed to ArrayAdapter.
     */
    private List<RecommendExpert> items = new ArrayList<>(); // 专家集合

    private final Object itemsLock = new Object();

    private int layoutRes;            // 布局Id

    private Context context;    // 上下文

    public RecommendExpertAdapter(Context context, int layoutRes, List<RecommendExpert> items) {
        super(context, layoutRes, items);
        // The entries are copied into items, so this filter source is not emptied when
        // publishResults clears the displayed list.
        this.items.addAll(items);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * 添加数据
     */
    public void addListData(List<RecommendExpert> list) {
        // The new experts are not shown until the filter runs again, since only the filter source
        // grows here.
        synchronized (itemsLock) {
            this.items.addAll(list);
        }
    }

    /**
     * 清空集合数据
     */
    public void clearList() {
        // Likewise clears only the filter source; the displayed rows stay until the next filter
        // pass.
        synchronized (itemsLock) {
            this.items.clear();
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {

                // Each run copies items under this lock, which addListData and clearList also
                // hold, so the loop works on a snapshot.
                private Object lock = itemsLock;

                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    FilterResults results = new FilterResults();
                    // A null or empty constraint returns a copy of every expert, so filtering with
                    // an empty string restores the full list.
                    if (prefix == null || prefix.length() == 0) {
                        ArrayList<RecommendExpert> list;
                        synchronized (lock) {
                            list = new ArrayList<>(items);
                        }
                        results.values = list;
                        results.count = list.size();
                    } else {
                        String prefixString = prefix.toString();
                        ArrayList<RecommendExpert> values;
                        synchronized (lock) {
                            values = new ArrayList<>(items);
                        }
                        final int count = values.size();
                        ArrayList<RecommendExpert> newValues = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            RecommendExpert value = values.get(i);
                            // This is a case-sensitive substring match anywhere in the name, not a
                            // prefix test; a name that holds the constraint in its middle is kept
                            // too.
                            if (value.getRealName()
                                    .contains(prefixString)) {
                                newValues.add(value);
                            }
                        }
                        results.values = newValues;
                        results.count = newValues.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    clear();
                    addAll((ArrayList<RecommendExpert>) results.values);
                    // With no matches the view is told its data is invalid, not merely changed.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return (filter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getViewHolder(
                convertView, context, layoutRes);
        setData(viewHolder, position);
        return viewHolder.getmConvertView();
    }

    /**
     * 参照指定的位置设置ViewHolder的数据
     *
     * @param viewHolder viewHolder
     * @param position   指定的位置
     */
    public void setData(ViewHolder viewHolder, int position) {
        // getItem reads the displayed list, so positions refer to the last filter result and not
        // to items.
        RecommendExpert item = getItem(position);
        ImageView thumbnail = (ImageView) viewHolder.findView(R.id.id_index_gallery_item_image);
        ImageLoader.getInstance().displayImage(item.getAvatarFile(), thumbnail);
        TextView name = (TextView) viewHolder.findView(R.id.id_index_gallery_item_text);
        TextView shortIntroduction = (TextView) viewHolder.findView(R.id.item_index_gallery);
        name.setText(item.getRealName());
        shortIntroduction.setText(item.getShortIntroduction());
    }
}
