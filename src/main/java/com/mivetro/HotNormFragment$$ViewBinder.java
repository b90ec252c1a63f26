/*
 * ButterKnife binder that looks up the list view by id in the given source and assigns it to the
 * fragment's field. The quoted text names that field in lookup errors. unbind clears the field.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class HotNormFragment$$ViewBinder<T extends HotNormFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hot_nrom_ListView, "field 'hotNorm_ListView'");
        target.hotNorm_ListView = finder.castView(view, R.id.hot_nrom_ListView, "field 'hotNorm_ListView'");
    }

    @Override
    public void unbind(T target) {
        target.hotNorm_ListView = null;
    }
}
