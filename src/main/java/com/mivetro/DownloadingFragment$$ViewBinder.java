/*
 * Finds the required list view by id in the source, casts it and stores it in mListView; unbind
 * clears it.
 */
package com.mivetro;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class DownloadingFragment$$ViewBinder<T extends DownloadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.downloading_ListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.downloading_ListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
