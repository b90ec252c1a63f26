/*
 * Shows a list of word entries, each as a text row with an audio icon when the entry has audio,
 * and narrows that list by substring search. The adapter renders from `list`, which is the
 * caller's own list object and is rewritten in place by filtering. The filter searches `oldList`,
 * a separate list that starts empty and is reached only through getOldList. Callers must fill
 * oldList with the full set before filtering, or every search, including an empty one, yields no
 * rows.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.StatusStringModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KnowledgeMeAdapter extends BaseAdapter implements Filterable {
    /**
     * Backing list for getCount, getItem and getView; publishResults clears and refills this same
     * object, so the caller's list changes too.
     */
    private List<StatusStringModel.DataEntity> list;
    private List<StatusStringModel.DataEntity> oldList = new ArrayList<>();
    private Activity activity;

    private LayoutInflater mInflater;

    public KnowledgeMeAdapter(List<StatusStringModel.DataEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public List<StatusStringModel.DataEntity> getOldList() {
        return oldList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as tag, so the two child lookups run only
        // when a row is first inflated.
        if (view == null) {
            view = mInflater.inflate(R.layout.knowledge_me_item, null);
            viewHolder = new ViewHolder();
            viewHolder.knowledge_TextView = (TextView) view.findViewById(R.id.knowledge_me_item_TextView);
            viewHolder.audio_ImageView = (ImageView) view.findViewById(R.id.knowledge_me_audio_ImageView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (list.get(i).isHasAudio()) {
            viewHolder.audio_ImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.audio_filter_icon));
            viewHolder.audio_ImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row; setting visibility on
            // both branches clears state left over from a recycled row.
            viewHolder.audio_ImageView.setVisibility(View.INVISIBLE);
        }

        viewHolder.knowledge_TextView.setText(list.get(i).getWord());
        return view;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused for every later call.
        if (knowledgeFilter == null)
            knowledgeFilter = new KnowledgeFilter();
        return knowledgeFilter;
    }

    private KnowledgeFilter knowledgeFilter;

    class KnowledgeFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the whole oldList.
            if (constraint == null || constraint.length() == 0) {
                results.values = oldList;
                results.count = oldList.size();
            } else {
                ArrayList<StatusStringModel.DataEntity> newValues = new ArrayList<>();
                for (StatusStringModel.DataEntity values : oldList) {
                    // Matching is a case-sensitive substring test: the query "at" keeps "cat" but
                    // not "AT".
                    if (values.getWord().contains(constraint)) {
                        newValues.add(values);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering finishes on a worker thread; the list
            // is refilled in place rather than reassigned, so the object handed in by the caller
            // stays the one displayed.
            list.clear();
            list.addAll((Collection<? extends StatusStringModel.DataEntity>) results.values);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView knowledge_TextView;
        ImageView audio_ImageView;
    }
}
