package com.mivetro.adapter;

import android.app.Activity;

import com.mivetro.adapter2.OftenItemAdapter2;
import com.mivetro.model.VideoFilter;

import java.util.List;

/**
 * The name the often-item screens use for adapter2.OftenItemAdapter2.
 */
public class OftenItemAdapter extends OftenItemAdapter2 {

    public OftenItemAdapter(List<VideoFilter> filters, Activity activity) {
        super(filters, activity);
    }
}
