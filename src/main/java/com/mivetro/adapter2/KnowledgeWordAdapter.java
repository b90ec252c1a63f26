/*
 * Shows a list of word entries, one TextView per row filled from each entry's getWord. getView
 * inflates knowledge_word_item only when no recycled view is offered, stores a WordHolder in the
 * row's tag, and afterwards rebinds through that tag.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.StatusStringModel;

import java.util.List;

public class KnowledgeWordAdapter extends BaseAdapter {
    private List<StatusStringModel.DataEntity> words;
    private Activity activity;
    private LayoutInflater inflater;

    public KnowledgeWordAdapter(List<StatusStringModel.DataEntity> knowledge, Activity activity) {
        this.words = knowledge;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The list is read by reference, so changes to it show only after notifyDataSetChanged.
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies the slot, not the word.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.knowledge_word_item, null);
            holder = new WordHolder();
            holder.wordView = (TextView) convertView.findViewById(R.id.knowledge_word_item_TextView);

            convertView.setTag(holder);
        } else {
            holder = (WordHolder) convertView.getTag();
        }

        // The text is set on every bind so a recycled row shows only the current word.
        holder.wordView.setText(words.get(position).getWord());

        return convertView;
    }

    public class WordHolder {
        TextView wordView;
    }
}
