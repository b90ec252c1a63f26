/*
 * Binds the list view into an OftenItemDetailFragment and attaches a click listener to the read
 * button that calls openRead. The listener is ButterKnife's debouncing type, which ignores a
 * repeat click fired straight after another. unbind clears only mListView because the button is
 * not kept in a field.
 */
package com.mivetro;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OftenItemDetailFragment$$ViewBinder<T extends OftenItemDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.often_item_detail_ListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.often_item_detail_ListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.often_item_read_Button, "method 'openRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openRead();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
