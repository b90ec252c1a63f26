/*
 * Connects the six view fields of AddCompanyFragment to their views in an inflated layout, and
 * detaches them again. bind looks up each id in source through the ButterKnife finder and casts
 * the view to the field's type. unbind sets every field to null so that the fragment keeps no
 * reference to the views.
 */
package com.mivetro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class AddCompanyFragment$$ViewBinder<T extends AddCompanyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup. The quoted field text only labels the error that
        // ButterKnife's required lookup raises when an id is absent or the view has the wrong
        // type.
        View view;
        view = finder.findRequiredView(source, R.id.company_address_EditText, "field 'address_EditText'");
        target.address_EditText = finder.castView(view, R.id.company_address_EditText, "field 'address_EditText'");
        view = finder.findRequiredView(source, R.id.company_logo, "field 'logo_ImageButton'");
        target.logo_ImageButton = finder.castView(view, R.id.company_logo, "field 'logo_ImageButton'");
        view = finder.findRequiredView(source, R.id.company_description_EditText, "field 'description_EditText'");
        target.description_EditText = finder.castView(view, R.id.company_description_EditText, "field 'description_EditText'");
        view = finder.findRequiredView(source, R.id.company_name_EditText, "field 'name_EditText'");
        target.name_EditText = finder.castView(view, R.id.company_name_EditText, "field 'name_EditText'");
        view = finder.findRequiredView(source, R.id.company_phone_EditText, "field 'phone_EditText'");
        target.phone_EditText = finder.castView(view, R.id.company_phone_EditText, "field 'phone_EditText'");
        view = finder.findRequiredView(source, R.id.company_url_EditText, "field 'url_EditText'");
        target.url_EditText = finder.castView(view, R.id.company_url_EditText, "field 'url_EditText'");

    }

    @Override
    public void unbind(T target) {

        // Once these fields are null, the fragment must not touch them until bind runs again on a
        // fresh view.
        target.address_EditText = null;
        target.logo_ImageButton = null;
        target.description_EditText = null;
        target.name_EditText = null;
        target.phone_EditText = null;
        target.url_EditText = null;
    }
}
