/*
 * Adapter for a pinned-section list of notes. An item that is a NoteListModel becomes a section
 * row showing a book name and an icon, and any other item becomes a note row showing its chapter
 * and content. getItemViewType picks the row type from the item's class, and getView inflates the
 * matching layout and fills it; section rows are the type the list pins.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.NoteListModel;
import com.mivetro.widget.PinnedSectionListView;

public class NoteListAdapter extends BaseListAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // 0 is TYPE_SECTION, so only book section rows are pinned.
        return viewType == 0;
    }

    public NoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public void deleteItem(Object item) {

    }

    @Override
    public void fillValues(int position, View convertView) {

    }

    public void fillItemValues(int position, View convertView) {
        NoteListModel.NotesEntity cat = (NoteListModel.NotesEntity) getItem(position);
        TextView text = (TextView) convertView.findViewById(R.id.favorite_child_abstract);
        TextView title = (TextView) convertView.findViewById(R.id.favorite_child_item_title_TextView);
        // A null item or a missing view leaves those fields as they were inflated.
        if (cat != null) {
            if(title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(cat.getItemChapter());
            }
            if(text != null) {
                text.setVisibility(View.VISIBLE);
                text.setText(cat.getContent());
            }
        }

    }

    public void fillSectionValues(int position, View convertView) {
        // Section items are NoteListModel objects, the same class that getItemViewType tests for.
        NoteListModel cat = (NoteListModel) getItem(position);
        TextView section = (TextView) convertView.findViewById(R.id.favorite_item_name);
        ImageView image = (ImageView) convertView.findViewById(R.id.favorite_item_icon);
        section.setText(cat.getBookName());
        // Every section row shows the same chapter icon.
        image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof NoteListModel ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new layout is inflated on every call instead of reusing convertView, so a view of one
        // row type is never filled as the other.
        View view;
        if (getItemViewType(position) == TYPE_SECTION) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.favorite_item, null);
            fillSectionValues(position, view);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.favorite_child_item, null);
            fillItemValues(position,view);
        }
        return view;
    }
}
