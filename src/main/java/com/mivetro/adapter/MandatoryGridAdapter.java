/*
 * The book items and activity pass straight to MandatoryBookAdapter; everything else is inherited.
 */
package com.mivetro.adapter;

import android.app.Activity;

import com.mivetro.adapter2.MandatoryBookAdapter;
import com.mivetro.model.MandatoryBookModel;

import java.util.List;

/**
 * The name MandatoryBookFragment uses for adapter2.MandatoryBookAdapter.
 */
public class MandatoryGridAdapter extends MandatoryBookAdapter {

    public MandatoryGridAdapter(List<MandatoryBookModel.DataEntity> items, Activity activity) {
        super(items, activity);
    }
}
