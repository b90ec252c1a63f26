/*
 * Connects an ExamTabFragment to its layout by finding the exam_category_GridView view in the
 * source and storing it in mGridView during bind, then clearing that field in unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

/**
 * 说明:ViewBinder
 */
public class ExamTabFragment$$ViewBinder<T extends com.mivetro.ExamTabFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.exam_category_GridView, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.exam_category_GridView, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        // Only mGridView is cleared, since it is the single field that bind fills.
        target.mGridView = null;
    }
}
