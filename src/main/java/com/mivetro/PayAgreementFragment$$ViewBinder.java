/*
 * Binds the fragment's web view field from the layout, with the finder failing if the id is
 * missing, and nulls the field on unbind so the fragment releases the view.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class PayAgreementFragment$$ViewBinder<T extends PayAgreementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agreement_WebView, "field 'agreement_WebView'");
    target.agreement_WebView = finder.castView(view, R.id.agreement_WebView, "field 'agreement_WebView'");
  }

  @Override public void unbind(T target) {
    target.agreement_WebView = null;
  }
}
