/*
 * Has no behaviour of its own; the items and activity go unchanged to ExamAdapter's constructor.
 */
package com.mivetro.adapter;

import android.app.Activity;

import com.mivetro.adapter2.ExamAdapter;
import com.mivetro.model.ExamTabModel;

import java.util.List;

/**
 * The name ExamTabFragment uses for adapter2.ExamAdapter.
 */
public class ExamTabAdapter extends ExamAdapter {

    public ExamTabAdapter(List<ExamTabModel.DataEntity> items, Activity activity) {
        super(items, activity);
    }
}
