/*
 * Binds the list view with id supplier_detail_ListView into a SupplierDetailFragment's field on
 * bind, through a required lookup that fails if the view is missing, and clears that field on
 * unbind.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class SupplierDetailFragment$$ViewBinder<T extends SupplierDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supplier_detail_ListView, "field 'supplierDetail_ListView'");
    target.supplierDetail_ListView = finder.castView(view, R.id.supplier_detail_ListView, "field 'supplierDetail_ListView'");
  }

  @Override public void unbind(final T target) {
    target.supplierDetail_ListView = null;
  }
}
