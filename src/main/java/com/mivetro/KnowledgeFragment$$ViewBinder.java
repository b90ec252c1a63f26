/*
 * Binds the fragment's list view and empty-list reminder layout from a source view into its
 * fields, and clears them again on unbind.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class KnowledgeFragment$$ViewBinder<T extends com.mivetro.KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing, so both views must exist in the bound layout;
   * castView then types each view to its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.knowledge_ListView, "field 'knowledge_ListView'");
    target.knowledge_ListView = finder.castView(view, R.id.knowledge_ListView, "field 'knowledge_ListView'");
    view = finder.findRequiredView(source, R.id.knowledge_null_remind_LinearLayout, "field 'remind_Linear'");
    target.remind_Linear = finder.castView(view, R.id.knowledge_null_remind_LinearLayout, "field 'remind_Linear'");
  }

  /**
   * Nulls both fields so the fragment keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.knowledge_ListView = null;
    target.remind_Linear = null;
  }
}
