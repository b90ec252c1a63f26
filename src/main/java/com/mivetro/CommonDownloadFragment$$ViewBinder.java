/*
 * Generated ButterKnife binder that sets the fragment's download_ListView field from the view
 * R.id.commont_download_ListView on bind and clears it on unbind.
 */
package com.mivetro;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

public class CommonDownloadFragment$$ViewBinder<T extends CommonDownloadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commont_download_ListView, "field 'download_ListView'");
        target.download_ListView = finder.castView(view, R.id.commont_download_ListView, "field 'download_ListView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field drops the fragment's reference to the view once unbinding runs.
        target.download_ListView = null;
    }
}
