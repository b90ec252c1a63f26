/*
 * Hands the context and the category list unchanged to ExamSubCategoriesAdapter and adds nothing,
 * so its rows come entirely from that class.
 */
package com.mivetro.adapter;

import android.content.Context;

import com.mivetro.model.ExamCategoriesBean;

import java.util.List;

/**
 * The name ExamCategoriesFragment uses for ExamSubCategoriesAdapter.
 */
public class SubCategoryAdapter extends ExamSubCategoriesAdapter {

    public SubCategoryAdapter(Context context, List<ExamCategoriesBean> list) {
        super(context, list);
    }
}
