/*
 * Lists knowledge filter entries, one row per entry, showing the entry's word and an audio icon
 * when the entry has audio. Rows are recycled through a holder stored in the view tag, so
 * findViewById runs only when a row is first inflated.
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
import com.mivetro.model.KnowledgeFilterItemModel;

import java.util.List;

public class KnowledgeFilterAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<KnowledgeFilterItemModel.DataEntity> items;

    public KnowledgeFilterAdapter(Activity activity, List<KnowledgeFilterItemModel.DataEntity> items) {
        super();
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        KnowledgeFilterViewHolder holder;

        // Only a fresh row is inflated and has its views looked up; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.knowledge_filter_item, null);
            holder = new KnowledgeFilterViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.knowledge_filter_item_TextView);
            holder.icon = (ImageView) convertView.findViewById(R.id.knowledge_filter_item_ImageView);

            convertView.setTag(holder);

        } else {

            holder = (KnowledgeFilterViewHolder) convertView.getTag();

        }

        holder.text.setText(items.get(position).getWord());
        // The icon is set visible here and hidden otherwise, because a recycled row can still
        // carry the state of the entry it showed before.
        if (items.get(position).isHasAudio()) {

            holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.audio_filter_icon));
            holder.icon.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class KnowledgeFilterViewHolder {
        TextView text;
        ImageView icon;
    }

}
