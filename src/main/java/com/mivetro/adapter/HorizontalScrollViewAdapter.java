/*
 * Only forwards the context and expert list to ExpertGalleryAdapter, so all behaviour comes from
 * that class.
 */
package com.mivetro.adapter;

import android.content.Context;

import com.mivetro.adapter2.ExpertGalleryAdapter;
import com.mivetro.model.RecommendExpertList;

import java.util.List;

/**
 * The name AdvertiseAdapter uses for its base adapter2.ExpertGalleryAdapter.
 */
public class HorizontalScrollViewAdapter extends ExpertGalleryAdapter {

    public HorizontalScrollViewAdapter(Context context, List<RecommendExpertList> experts) {
        super(context, experts);
    }
}
