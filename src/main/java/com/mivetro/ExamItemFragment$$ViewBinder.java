/*
 * Connects an ExamItemFragment to its layout by finding the exam_item_WebView view in the source
 * and storing it in webView during bind, then clearing that field in unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

/**
 * 说明:ViewBinder
 */
public class ExamItemFragment$$ViewBinder<T extends com.mivetro.ExamItemFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field text is passed along with the id so a lookup or cast problem can name
        // the field involved.
        view = finder.findRequiredView(source, R.id.exam_item_WebView, "field 'webView'");
        target.webView = finder.castView(view, R.id.exam_item_WebView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
    }
}
