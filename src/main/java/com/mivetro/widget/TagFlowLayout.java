/*
 * Lays out one checkable TagView wrapper for each adapter item and tracks which positions are
 * selected. setAdapter registers a data-changed callback and builds the views. showTags rebuilds
 * every child from scratch, clears the selection and seeds it again from the adapter's preset
 * positions or its per-item setSelected answer. A tap on a tag runs toggle, which applies the
 * maxSelectCount rule and sends a copy of the set to the select listener, and then the tag-click
 * listener is told. The selected set holds child indices, so it relies on child i being the
 * wrapper for adapter position i.
 */
package com.mivetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of tags from a TagAdapter. Tapping a tag toggles its selection; with a maximum of
 * one, tapping another tag moves the selection there. The adapter's preset selection is applied
 * whenever its data changes.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    /**
     * Any negative value means no limit; 0 refuses every tap that would select, because
     * selected.size() < 0 never holds.
     */
    private int maxSelectCount = -1;
    /**
     * Positions of checked tags; these equal child indices because showTags adds one child per
     * position in adapter order.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * -1 (the default) allows any number of selected tags.
     */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's own set.
        return new HashSet<>(selected);
    }

    public void setAdapter(TagAdapter tagAdapter) {
        adapter = tagAdapter;
        // Each data change rebuilds through showTags, which drops selections made by tapping since
        // the last build; the adapter must be non-null here.
        adapter.setListener(new TagAdapter.DataChangedListener() {
            @Override
            public void onChanged() {
                showTags();
            }
        });
        showTags();
    }

    @SuppressWarnings("unchecked")
    private void showTags() {
        removeAllViews();
        // Cleared so positions from the previous data do not outlive the rebuild.
        selected.clear();
        Set<Integer> preset = adapter.getSelectedPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            final TagView tagView = new TagView(getContext());
            // The item view takes its pressed and checked state from the TagView wrapper, so
            // checking the wrapper restyles the item.
            tag.setDuplicateParentStateEnabled(true);
            // The item's own layout params are converted to this layout's type and moved onto the
            // wrapper; the item itself fills the wrapper.
            tagView.setLayoutParams(tag.getLayoutParams() != null ? generateLayoutParams(tag.getLayoutParams())
                    : generateDefaultLayoutParams());
            tagView.addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The || short-circuits, so adapter.setSelected is asked only for positions missing
            // from the preset set; preset checks ignore maxSelectCount.
            if (preset.contains(i) || adapter.setSelected(i, item)) {
                tagView.setChecked(true);
                selected.add(i);
            }
            // A final copy of i for the anonymous listener.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag-click listener runs after toggle, including when toggle refused the
                    // tap.
                    toggle(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void toggle(TagView tagView, int position) {
        // Unchecking is allowed at any limit.
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            // Single-select swap: with max 1 and {2} selected, tapping position 5 unchecks child 2
            // and leaves {5}; getChildAt(previous) depends on child index equalling position.
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            tagView.setChecked(true);
            selected.add(position);
        } else {
            // A refused tap returns before the select listener, so it is not notified.
            return;
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
