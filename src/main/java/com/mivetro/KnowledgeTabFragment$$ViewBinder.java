/*
 * Wires the views of the KnowledgeTabFragment layout into its fields and clears them again. bind
 * looks up eight views by id in source through the finder. It casts each one to its field's
 * declared type, passing a description that names the field, so a missing view or a wrong type
 * fails with a readable message. view1 and view2 are plain View fields, so they are assigned
 * without a cast. unbind sets the same eight fields back to null so the fragment stops holding the
 * views.
 */
package com.mivetro;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class KnowledgeTabFragment$$ViewBinder<T extends KnowledgeTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.knowledge_filter_Relative, "field 'knowledge_filter_Relative'");
    target.knowledge_filter_Relative = finder.castView(view, R.id.knowledge_filter_Relative, "field 'knowledge_filter_Relative'");
    view = finder.findRequiredView(source, R.id.knowledge_me_Relative, "field 'knowledge_me_Relative'");
    target.knowledge_me_Relative = finder.castView(view, R.id.knowledge_me_Relative, "field 'knowledge_me_Relative'");
    view = finder.findRequiredView(source, R.id.knowledge_ViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.knowledge_ViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.knowledge_view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.knowledge_view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.knowledge_filter_tab_TextView, "field 'filterTab_TextView'");
    target.filterTab_TextView = finder.castView(view, R.id.knowledge_filter_tab_TextView, "field 'filterTab_TextView'");
    view = finder.findRequiredView(source, R.id.knowledge_me_tab_TextView, "field 'meTab_TextView'");
    target.meTab_TextView = finder.castView(view, R.id.knowledge_me_tab_TextView, "field 'meTab_TextView'");
    view = finder.findRequiredView(source, R.id.knowledge_title_ImageView, "field 'knowledgeTitle_ImageView'");
    target.knowledgeTitle_ImageView = finder.castView(view, R.id.knowledge_title_ImageView, "field 'knowledgeTitle_ImageView'");
  }

  /**
   * Only drops the fragment's references. bind attached no listeners, so nothing else needs
   * undoing.
   */
  @Override public void unbind(T target) {
    target.knowledge_filter_Relative = null;
    target.knowledge_me_Relative = null;
    target.viewPager = null;
    target.view1 = null;
    target.view2 = null;
    target.filterTab_TextView = null;
    target.meTab_TextView = null;
    target.knowledgeTitle_ImageView = null;
  }
}
