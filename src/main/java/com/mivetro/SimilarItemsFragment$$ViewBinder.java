/*
 * Binds three views of a SimilarItemsFragment from its layout by resource id and releases them
 * again. bind looks up each required view and casts it to the field's type before assigning it,
 * and unbind sets the same three fields back to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SimilarItemsFragment$$ViewBinder<T extends SimilarItemsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing, and its message names the field. castView
        // then checks the type.
        target.mList = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.activity_search_list, "field 'mList'"), R.id.activity_search_list, "field 'mList'");
        target.empty_LinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_empty_Linear, "field 'empty_LinearLayout'"), R.id.item_empty_Linear, "field 'empty_LinearLayout'");
        target.topTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_search_list_toptext, "field 'topTextView'"), R.id.activity_search_list_toptext, "field 'topTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the view references.
        target.mList = null;
        target.empty_LinearLayout = null;
        target.topTextView = null;
    }
}
