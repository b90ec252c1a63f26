/*
 * Connects the recommend-expert fragment's view fields to views looked up by id in a given source,
 * and routes clicks on the expert button to the fragment's openExpertGroup method. bind finds each
 * required view, casts it to the field's declared type and stores it on the target. unbind clears
 * the same ten fields, so call bind once the layout exists and unbind when those views are
 * released.
 */
package com.mivetro;

import android.view.View;

public class RecommendExpertFragment$$ViewBinder<T extends com.mivetro.RecommendExpertFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Each view is required: ButterKnife's findRequiredView throws if the id is absent from the
   * source, and the quoted descriptions appear in that error message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.detail_TextView = finder.castView(view = finder.findRequiredView(source, R.id.expert_detail_TextView, "field 'detail_TextView'"), R.id.expert_detail_TextView, "field 'detail_TextView'");
    target.name_TextView = finder.castView(view = finder.findRequiredView(source, R.id.expert_name_TextView, "field 'name_TextView'"), R.id.expert_name_TextView, "field 'name_TextView'");
    target.norm_TextView = finder.castView(view = finder.findRequiredView(source, R.id.expert_norm_TextView, "field 'norm_TextView'"), R.id.expert_norm_TextView, "field 'norm_TextView'");
    target.head_ImageView = finder.castView(view = finder.findRequiredView(source, R.id.recommend_expert_headview, "field 'head_ImageView'"), R.id.recommend_expert_headview, "field 'head_ImageView'");
    // The same local view is reused for the listener on the next line, so the listener must be
    // attached before view is reassigned by the following lookup.
    target.expert_Button = finder.castView(view = finder.findRequiredView(source, R.id.expert_Button, "field 'expert_Button' and method 'openExpertGroup'"), R.id.expert_Button, "field 'expert_Button'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openExpertGroup();
        }
      });
    target.introduction_TextView = finder.castView(view = finder.findRequiredView(source, R.id.expert_introduction_TextView, "field 'introduction_TextView'"), R.id.expert_introduction_TextView, "field 'introduction_TextView'");
    target.qualification_TextView = finder.castView(view = finder.findRequiredView(source, R.id.expert_qualification_TextView, "field 'qualification_TextView'"), R.id.expert_qualification_TextView, "field 'qualification_TextView'");
    target.expert_ImageView = finder.castView(view = finder.findRequiredView(source, R.id.recommend_isexpert_ImageView, "field 'expert_ImageView'"), R.id.recommend_isexpert_ImageView, "field 'expert_ImageView'");
    target.teacher_ImageView = finder.castView(view = finder.findRequiredView(source, R.id.recommend_isteacher_ImageView, "field 'teacher_ImageView'"), R.id.recommend_isteacher_ImageView, "field 'teacher_ImageView'");
    target.monograph_TextView = finder.castView(view = finder.findRequiredView(source, R.id.expert_monograph_TextView, "field 'monograph_TextView'"), R.id.expert_monograph_TextView, "field 'monograph_TextView'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view itself.
   */
  @Override public void unbind(final T target) {
    target.detail_TextView = null;
    target.name_TextView = null;
    target.norm_TextView = null;
    target.head_ImageView = null;
    target.expert_Button = null;
    target.introduction_TextView = null;
    target.qualification_TextView = null;
    target.expert_ImageView = null;
    target.teacher_ImageView = null;
    target.monograph_TextView = null;
  }
}
