/*
 * Shows notes grouped under book headers in a PinnedSectionListView, where header rows can stay
 * pinned while scrolling. Items from the base adapter are either NoteListModel objects, drawn as
 * headers with the book name, or NoteListModel.NotesEntity objects, drawn as child rows with
 * chapter and content. getItemViewType tells them apart by instanceof, and that result drives both
 * the layout choice in getView and pinning.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.NoteListModel;
import com.mivetro.widget.PinnedSectionListView;

public class NoteListAdapter extends ListViewAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private final static int VIEW_TYPE_SECTION = 0;
    private final static int VIEW_TYPE_ITEM = 1;

    public NoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        View v = null;
        // A fresh view is inflated on every call and itemView is never reused, so each row is
        // built from scratch.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.favorite_item, null);
            fillSectionValues(position, v);
        } else {
            v = LayoutInflater.from(getContext()).inflate(R.layout.favorite_child_item, null);
            fillItemValues(position, v);
        }

        return v;
    }

    public void fillSectionValues(int position, View convertView) {
        // The cast holds because getView calls this only when getItemViewType found a
        // NoteListModel at this position.
        NoteListModel fav = (NoteListModel) getItem(position);
        final TextView t = (TextView) convertView.findViewById(R.id.favorite_item_name);
        ImageView favorite_ImageView = (ImageView) convertView.findViewById(R.id.favorite_item_icon);
        t.setText(fav.getBookName());
        favorite_ImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
    }

    public void fillItemValues(int position, View convertView) {
        NoteListModel.NotesEntity childNote = (NoteListModel.NotesEntity) getItem(position);

        TextView abstracts_TextView = (TextView) convertView.findViewById(R.id.favorite_child_abstract);
        TextView chapter_TextView = (TextView) convertView.findViewById(R.id.favorite_child_item_title_TextView);
        // A null entry leaves the inflated layout as it is; each view lookup is null-checked, so a
        // layout lacking one TextView still binds the other.
        if (childNote != null) {
            if (chapter_TextView != null) {
                chapter_TextView.setVisibility(View.VISIBLE);
                chapter_TextView.setText(childNote.getItemChapter());
            }
            if (abstracts_TextView != null) {
                abstracts_TextView.setVisibility(View.VISIBLE);
                abstracts_TextView.setText(childNote.getContent());
            }
        }
    }

    @Override
    public void fillValues(int position, View itemView) {}

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section headers are pinned.
        return viewType == VIEW_TYPE_SECTION;
    }

    @Override
    public void deleteItem(Object item) {}

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a NoteListModel, including null, counts as a child row.
        return (getItem(position) instanceof NoteListModel ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values, 0 and 1, that getItemViewType returns.
        return 2;
    }
}
