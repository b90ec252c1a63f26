/*
 * Connects a GridViewLoadMoreFragment's four view fields to the views with matching ids in an
 * inflated layout, and clears them again. bind looks up each id as a required view and casts it to
 * the field's type. The quoted field label goes into ButterKnife's failure message.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.mivetro.widget.VideoGridView;

public class GridViewLoadMoreFragment$$ViewBinder<T extends GridViewLoadMoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.gridView = (VideoGridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview_loadmore_VideoGridView, "field 'gridView'"), R.id.gridview_loadmore_VideoGridView, "field 'gridView'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.load_more_ScrollView, "field 'scrollView'"), R.id.load_more_ScrollView, "field 'scrollView'");
        target.linearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.MainGridViewScrollLinear, "field 'linearLayout'"), R.id.MainGridViewScrollLinear, "field 'linearLayout'");
        target.footer_Linear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.MainGridViewFooterLinear, "field 'footer_Linear'"), R.id.MainGridViewFooterLinear, "field 'footer_Linear'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the old views. The fragment must be
        // bound again before it touches them.
        target.gridView = null;
        target.scrollView = null;
        target.linearLayout = null;
        target.footer_Linear = null;
    }
}
