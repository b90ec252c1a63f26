package com.mivetro.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views and the selected positions of a FlowLayout.
 *
 * @param <T> The type of data to display.
 */
public abstract class TagAdapter2<T> {

    interface DataChangedListener {
        void onChanged();
    }

    private List<T> items;
    private DataChangedListener listener;

    /**
     * Keeps the caller's list itself, so later changes to it show after notifyDataChanged.
     */
    public TagAdapter2(List<T> datas) {
        items = datas;
    }

    /**
     * Copies the array into a new list, so the adapter can be changed apart from the array.
     */
    public TagAdapter2(T[] datas) {
        items = new ArrayList<T>(Arrays.asList(datas));
    }

    void setListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        return items.get(position);
    }


    /**
     * Tells whether the item is to be selected.
     *
     * @param position The selected item position.
     * @param t        Equals to getItem(position).
     * @return To select the item or not.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /**
     * Notifies the attached View that the underlying data has been changed
     * and it should refresh itself.
     */
    public void notifyDataChanged() {
        // setListener must be called before this, or before any setSelectedList call.
        listener.onChanged();
    }

    private HashSet<Integer> selectedPositions = new HashSet<>();

    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        selectedPositions.clear();
        if (set != null) {
            selectedPositions.addAll(set);
        }

        notifyDataChanged();
    }

    public void setSelectedList(List<Integer> listDate) {
        selectedPositions.clear();
        if (listDate != null) {
            selectedPositions.addAll(listDate);
        }

        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }
}
