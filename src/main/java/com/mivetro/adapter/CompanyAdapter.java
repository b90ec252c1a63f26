package com.mivetro.adapter;

import android.content.Context;

import com.mivetro.model.CompanyData;

import java.util.List;

/**
 * The name CompanyListFragment uses for CompanyListAdapter; its rows always show the right icon.
 */
public class CompanyAdapter extends CompanyListAdapter<CompanyData> {

    public CompanyAdapter(Context context, int rid, List<CompanyData> items) {
        super(context, rid, items, true);
    }
}
