/*
 * ButterKnife binder for MySearchScopeFragment. It finds the scope list and the add button by id,
 * failing with an error naming the field if either is missing, and routes button taps to
 * addSearchScope. unbind clears both view fields.
 */
package com.mivetro;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MySearchScopeFragment$$ViewBinder<T extends MySearchScopeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.scope_ListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mysearch_scope_ListView, "field 'scope_ListView'"), R.id.mysearch_scope_ListView, "field 'scope_ListView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.mysearch_scope_Button, "field 'scope_Button' and method 'addSearchScope'");
    target.scope_Button = (Button) finder.castView(view, R.id.mysearch_scope_Button, "field 'scope_Button'");
    // ButterKnife's debouncing listener ignores a tap that arrives before the previous tap has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSearchScope();
      }
    });
  }

  @Override public void unbind(T target) {
    target.scope_ListView = null;
    target.scope_Button = null;
  }
}
