/*
 * Fills a CompanyListFragment's list view and search box from its layout. bind finds each required
 * view by id, casts it and stores it in the target's field. unbind sets both fields to null so the
 * fragment no longer holds the views.
 */
package com.mivetro;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

public class CompanyListFragment$$ViewBinder<T extends CompanyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_ListView, "field 'company_ListView'");
    target.company_ListView = (ListView) finder.castView(view, R.id.company_ListView, "field 'company_ListView'");
    view = finder.findRequiredView(source, R.id.company_search_EditText, "field 'company_EditText'");
    target.company_EditText = (EditText) finder.castView(view, R.id.company_search_EditText, "field 'company_EditText'");
  }

  @Override public void unbind(T target) {
    target.company_ListView = null;
    target.company_EditText = null;
  }
}
