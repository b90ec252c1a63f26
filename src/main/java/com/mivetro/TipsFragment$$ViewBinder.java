/*
 * Binds the view with id progress into a TipsFragment's mProgressBar, reporting the field name if
 * it is missing or not a ProgressBar, and clears the field on unbind.
 */
package com.mivetro;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class TipsFragment$$ViewBinder<T extends TipsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'"), R.id.progress, "field 'mProgressBar'");
    }

    @Override public void unbind(T target) {
        target.mProgressBar = null;
    }
}
