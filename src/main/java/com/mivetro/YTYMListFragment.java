/*
 * Base fragment for a list screen of items of type T. setupUI inflates the layout and calls
 * initViews, which finds the list and empty-text views, attaches an ArrayAdapter and then calls
 * the onListReady hook. Subclasses build each row in createView. addItem, addItems and getItem go
 * straight to the adapter, so they need initViews to have run.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class YTYMListFragment<T> extends NavBarFragment {
    protected ListView listView;
    protected ArrayAdapter<T> adapter;
    protected TextView emptyTextView;

    protected abstract View createView(int position, View convertView,
                                       ViewGroup parent, int layoutId);

    public void addItem(T item) {
        adapter.add(item);
    }

    public void addItems(Collection<T> items) {
        adapter.addAll(items);
    }

    public T getItem(int index) {
        return adapter.getItem(index);
    }

    protected ListView getListView() {
        return listView;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_ytymlist, container, false);
        setRootView(root);
        initViews();
        return root;
    }

    protected TextView getEmptyTextView() {
        return emptyTextView;
    }

    protected void initViews() {
        listView = (ListView) getViewById(R.id.activity_ytym_list);
        emptyTextView = (TextView) getViewById(R.id.itemfragment_textview);
        // The layout given here is not used for list rows, since getView hands every position to
        // createView with item_simpler_row.
        adapter = new ArrayAdapter<T>(this.getActivity(), R.layout.simplerow, R.id.simple_name, new ArrayList<T>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return createView(position, convertView, parent, R.layout.item_simpler_row);
            }
        };
        listView.setAdapter(adapter);
        // Called last so that an override can fill or configure the list once the adapter is
        // attached.
        onListReady();
    }

    protected void onListReady() {

    }

}
