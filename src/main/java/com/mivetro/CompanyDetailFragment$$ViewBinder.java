/*
 * Binds CompanyDetailFragment's view fields to views looked up by id in the given source, and
 * gives the help view a debounced click handler that calls amendCompany. unbind clears those same
 * fields again.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CompanyDetailFragment$$ViewBinder<T extends CompanyDetailFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout has no view with
    // this id, so a missing id is reported at bind time rather than surfacing later as a null
    // field.
    view = finder.findRequiredView(source, R.id.company_address_TextView, "field 'address_TextView'");
    target.address_TextView = finder.castView(view, R.id.company_address_TextView, "field 'address_TextView'");
    view = finder.findRequiredView(source, R.id.company_logo, "field 'logo_ImageButton'");
    target.logo_ImageButton = finder.castView(view, R.id.company_logo, "field 'logo_ImageButton'");
    view = finder.findRequiredView(source, R.id.company_description_TextView, "field 'description_TextView'");
    target.description_TextView = finder.castView(view, R.id.company_description_TextView, "field 'description_TextView'");
    view = finder.findRequiredView(source, R.id.company_name_TextView, "field 'name_TextView'");
    target.name_TextView = finder.castView(view, R.id.company_name_TextView, "field 'name_TextView'");
    view = finder.findRequiredView(source, R.id.company_phone_TextView, "field 'phone_TextView'");
    target.phone_TextView = finder.castView(view, R.id.company_phone_TextView, "field 'phone_TextView'");
    view = finder.findRequiredView(source, R.id.company_url_TextView, "field 'url_TextView'");
    target.url_TextView = finder.castView(view, R.id.company_url_TextView, "field 'url_TextView'");
    view = finder.findRequiredView(source, R.id.company_announcement_LinearLayout, "field 'companyAnnouncement_LinearLayout'");
    target.companyAnnouncement_LinearLayout = finder.castView(view, R.id.company_announcement_LinearLayout, "field 'companyAnnouncement_LinearLayout'");
    // The help view is not stored in any field. Only its listener is attached, so unbind has
    // nothing of it to clear and the listener stays on the view.
    view = finder.findRequiredView(source, R.id.company_help_TextView, "method 'amendCompany'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has handled.
    // This stops a double tap from opening the amend screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.amendCompany();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seven fields set in bind, so the fragment keeps no references to views
    // after they are unbound. The fragment's null checks in its response callback rely on this.
    target.address_TextView = null;
    target.logo_ImageButton = null;
    target.description_TextView = null;
    target.name_TextView = null;
    target.phone_TextView = null;
    target.url_TextView = null;
    target.companyAnnouncement_LinearLayout = null;
  }
}
