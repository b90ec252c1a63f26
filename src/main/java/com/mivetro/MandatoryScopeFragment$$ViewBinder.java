/*
 * Binds the scope screen's two check boxes and book count text view from the layout, casting each
 * required view to its field type.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class MandatoryScopeFragment$$ViewBinder<T extends MandatoryScopeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mandatory_scope_contrast_item_CheckBox, "field 'contrastItem_checkBox'");
    target.contrastItem_checkBox = finder.castView(view, R.id.mandatory_scope_contrast_item_CheckBox, "field 'contrastItem_checkBox'");
    view = finder.findRequiredView(source, R.id.mandatory_scope_search_item_CheckBox, "field 'searchItem_CheckBox'");
    target.searchItem_CheckBox = finder.castView(view, R.id.mandatory_scope_search_item_CheckBox, "field 'searchItem_CheckBox'");
    view = finder.findRequiredView(source, R.id.mandatory_scope_book_count_TextView, "field 'bookCount_TextView'");
    target.bookCount_TextView = finder.castView(view, R.id.mandatory_scope_book_count_TextView, "field 'bookCount_TextView'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding clears all three fields, so the fragment keeps no views once its layout is gone.
    target.contrastItem_checkBox = null;
    target.searchItem_CheckBox = null;
    target.bookCount_TextView = null;
  }
}
