/*
 * Passes the search result items and the activity straight to SearchChildAdapter and adds no state
 * or behaviour, so that class builds every row.
 */
package com.mivetro.adapter;

import android.app.Activity;

import com.mivetro.adapter2.SearchChildAdapter;
import com.mivetro.model.StatusSearchListResultModel;

import java.util.List;

/**
 * The name SearchResultAdapter uses for adapter2.SearchChildAdapter.
 */
public class SearchResultChildAdapter extends SearchChildAdapter {

    public SearchResultChildAdapter(List<StatusSearchListResultModel.DataEntity.ItemsEntity> items, Activity activity) {
        super(items, activity);
    }
}
