/*
 * Connects the fragment's three annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. For each field, bind finds the required view and casts it to
 * the field's type, and the quoted field name goes into the error raised when the view is missing
 * or of the wrong type.
 */
package com.mivetro;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.widget.SelectMenuView;

public class KnowledgeFilterFragment$$ViewBinder<T extends KnowledgeFilterFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.knowledge_search_textview, "field 'editTextView'");
        target.editTextView = finder.castView(view, R.id.knowledge_search_textview, "field 'editTextView'");
        view = finder.findRequiredView(source, R.id.knowledge_filter_MenuView, "field 'filter_MenuView'");
        target.filter_MenuView = finder.castView(view, R.id.knowledge_filter_MenuView, "field 'filter_MenuView'");
        view = finder.findRequiredView(source, R.id.knowledge_filter_ListView, "field 'mList'");
        target.mList = finder.castView(view, R.id.knowledge_filter_ListView, "field 'mList'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the fragment's references to the old views, so any code
        // that reads them after unbind gets null.
        target.editTextView = null;
        target.filter_MenuView = null;
        target.mList = null;
    }
}
