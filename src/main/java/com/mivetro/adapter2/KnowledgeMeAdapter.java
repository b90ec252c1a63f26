/*
 * Lists the user's knowledge words with an audio icon and narrows them through an Android Filter.
 * Two lists are involved: list holds the rows on screen, and oldList, reached through getOldList,
 * is the full set that filtering reads. The filter builds its result from oldList off the UI
 * thread, then publishResults copies it into list and refreshes. oldList therefore has to be
 * filled through getOldList before filtering, or every query leaves the list empty.
 */
package com.mivetro.adapter2;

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
     * The rows on screen. publishResults clears and refills it in place, so the list the caller
     * passed in changes too.
     */
    private List<StatusStringModel.DataEntity> list;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The full unfiltered set. It starts empty and is filled only through the reference that
     * getOldList returns.
     */
    private List<StatusStringModel.DataEntity> oldList = new ArrayList<StatusStringModel.DataEntity>();

    public List<StatusStringModel.DataEntity> getOldList() {

        return oldList;
    }
    private KnowledgeMeListFilter filter;


    public KnowledgeMeAdapter(List<StatusStringModel.DataEntity> items, Activity activity) {
        super();
        this.list = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {


        // Created once and reused, so repeated filter calls share one Filter.
        if (filter == null) {
            filter = new KnowledgeMeListFilter();
        }
        return filter;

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
        KnowledgeMeViewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.knowledge_me_item, null);
            holder = new KnowledgeMeViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.knowledge_me_item_TextView);
            holder.icon = (ImageView) convertView.findViewById(R.id.knowledge_me_audio_ImageView);
            convertView.setTag(holder);

        } else {
            holder = (KnowledgeMeViewHolder) convertView.getTag();
        }
        // The icon is set on both branches because a recycled row may still show the previous
        // word's icon state.
        if (list.get(position).isHasAudio()) {
            holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.audio_filter_icon));
            holder.icon.setVisibility(View.VISIBLE);

        } else {
            holder.icon.setVisibility(View.INVISIBLE);

        }

        holder.text.setText(list.get(position).getWord());

        return convertView;
    }

    public class KnowledgeMeViewHolder {
        TextView text;
        ImageView icon;
    }


    class KnowledgeMeListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // A null or empty query restores everything in oldList.
            if (prefix == null || prefix.length() == 0) {

                results.values = oldList;
                results.count = oldList.size();

            } else {

                ArrayList<StatusStringModel.DataEntity> newList = new ArrayList<StatusStringModel.DataEntity>();

                for (StatusStringModel.DataEntity s : oldList) {
                    // Case-sensitive substring match anywhere in the word: the query "ab" matches
                    // "cab" as well as "abc".
                    if (s.getWord().contains(prefix)) newList.add(s);

                }
                results.values = newList;
                results.count = newList.size();

            }


            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Clearing and adding into the same object keeps the list the adapter counts from. For
            // an empty query, results.values is oldList itself, and addAll copies its items into
            // list rather than sharing the reference.
            list.clear();
            list.addAll((Collection<? extends StatusStringModel.DataEntity>) results.values);
            notifyDataSetChanged();
        }

    }


}
