/*
 * Assigns serverBook_ListView from the view with id server_book_ListView, reporting the field name
 * if that view is missing or not castable, and clears the field on unbind.
 */
package com.mivetro;

import android.widget.ListView;

import butterknife.ButterKnife;

public class ServerBookFragment$$ViewBinder<T extends com.mivetro.ServerBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.serverBook_ListView = (ListView) finder.castView(finder.findRequiredView(source, R.id.server_book_ListView, "field 'serverBook_ListView'"), R.id.server_book_ListView, "field 'serverBook_ListView'");
  }

  @Override public void unbind(T target) {
    target.serverBook_ListView = null;
  }
}
