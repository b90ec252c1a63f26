/*
 * Binds the update list view of an UpdateNoticeFragment from its inflated layout, failing if that
 * view is missing, and clears the reference again on unbind.
 */
package com.mivetro;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class UpdateNoticeFragment$$ViewBinder<T extends UpdateNoticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.update_ListView, "field 'mListView'"), R.id.update_ListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
