/*
 * Adds nothing to ExamCategoriesAdapter; the context and list go straight to its constructor.
 */
package com.mivetro.adapter;

import android.content.Context;

import com.mivetro.model.ExamCategoriesBean;

import java.util.List;

/**
 * The name ExamCategoriesFragment uses for ExamCategoriesAdapter.
 */
public class ExamCategoryAdapter extends ExamCategoriesAdapter {

    public ExamCategoryAdapter(Context context, List<ExamCategoriesBean> list) {
        super(context, list);
    }
}
