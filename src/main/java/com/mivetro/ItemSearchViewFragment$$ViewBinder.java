/*
 * Binds the fragment's two list views and its clear-history text view from the inflated source by
 * resource id, and routes clicks on the text view through a debounced listener to
 * target.clearHistory(). findRequiredView throws with the given description if an id is missing.
 * unbind nulls the same three fields.
 */
package com.mivetro;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ItemSearchViewFragment$$ViewBinder<T extends ItemSearchViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_searchview_auto_ListView, "field 'searchAuto_ListView'");
        target.searchAuto_ListView = finder.castView(view, R.id.activity_searchview_auto_ListView, "field 'searchAuto_ListView'");
        view = finder.findRequiredView(source, R.id.activity_searchview_history, "field 'searchView_ListView'");
        target.searchView_ListView = finder.castView(view, R.id.activity_searchview_history, "field 'searchView_ListView'");
        // The description names both the field and the click method, so a missing view reports
        // both bindings.
        view = finder.findRequiredView(source, R.id.activity_searchview_clearhistory, "field 'clearHistory_TextView' and method 'clearHistory'");
        target.clearHistory_TextView = finder.castView(view, R.id.activity_searchview_clearhistory, "field 'clearHistory_TextView'");
        // The listener goes on the found view and keeps the target in its closure.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clearHistory();
            }
        });
    }

    @Override public void unbind(T target) {
        target.searchAuto_ListView = null;
        target.searchView_ListView = null;
        target.clearHistory_TextView = null;
    }
}
