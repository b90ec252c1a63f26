/*
 * Connects the views of a SearchResultFragment layout to the fragment's fields and wires the click
 * on its tab row. bind looks up each required view by id in the source, casts it to the field's
 * type and stores it on the target. The quoted description names the field in the error the finder
 * raises when a view is missing. unbind clears the same fourteen fields so the target stops
 * holding views after its layout goes away.
 */
package com.mivetro;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.ScrollViewPager;

/**
 * Generic over T so subclasses of SearchResultFragment reuse the same bindings; every field
 * written here must stay non-private on the fragment.
 */
public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup order follows field order only; every view is required, so a layout lacking any of
   * these ids fails here before the click listener is attached.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.search_result_viewpager, "field 'mViewPager'");
    // interval_View is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.search_division_View, "field 'interval_View'");
    target.interval_View = view;
    view = finder.findRequiredView(source, R.id.search_filter_GridView, "field 'filter_GridView'");
    target.filter_GridView = finder.castView(view, R.id.search_filter_GridView, "field 'filter_GridView'");
    view = finder.findRequiredView(source, R.id.search_list_norm_Relative, "field 'norm_Relative'");
    target.norm_Relative = finder.castView(view, R.id.search_list_norm_Relative, "field 'norm_Relative'");
    view = finder.findRequiredView(source, R.id.search_list_item_Relative, "field 'item_Relative'");
    target.item_Relative = finder.castView(view, R.id.search_list_item_Relative, "field 'item_Relative'");
    view = finder.findRequiredView(source, R.id.search_list_force_Relative, "field 'force_Relative'");
    target.force_Relative = finder.castView(view, R.id.search_list_force_Relative, "field 'force_Relative'");
    view = finder.findRequiredView(source, R.id.search_guifan_ImageView, "field 'guiFan_ImageView'");
    target.guiFan_ImageView = finder.castView(view, R.id.search_guifan_ImageView, "field 'guiFan_ImageView'");
    view = finder.findRequiredView(source, R.id.search_tiaowen_ImageView, "field 'tiaowen_ImageView'");
    target.tiaowen_ImageView = finder.castView(view, R.id.search_tiaowen_ImageView, "field 'tiaowen_ImageView'");
    view = finder.findRequiredView(source, R.id.search_qiangtiao_ImageView, "field 'qiangtiao_ImageView'");
    target.qiangtiao_ImageView = finder.castView(view, R.id.search_qiangtiao_ImageView, "field 'qiangtiao_ImageView'");
    view = finder.findRequiredView(source, R.id.search_guifan_TextView, "field 'guiFan_TextView'");
    target.guiFan_TextView = finder.castView(view, R.id.search_guifan_TextView, "field 'guiFan_TextView'");
    view = finder.findRequiredView(source, R.id.search_tiaowen_TextView, "field 'tiaowen_TextView'");
    target.tiaowen_TextView = finder.castView(view, R.id.search_tiaowen_TextView, "field 'tiaowen_TextView'");
    view = finder.findRequiredView(source, R.id.search_qiangtiao_TextView, "field 'qiangtiao_TextView'");
    target.qiangtiao_TextView = finder.castView(view, R.id.search_qiangtiao_TextView, "field 'qiangtiao_TextView'");
    view = finder.findRequiredView(source, R.id.search_view_item_tab_ImageView, "field 'itemTab_ImageView'");
    target.itemTab_ImageView = finder.castView(view, R.id.search_view_item_tab_ImageView, "field 'itemTab_ImageView'");
    // One view backs both a field and a click handler, so its description names both for the error
    // message.
    view = finder.findRequiredView(source, R.id.search_result_tab_Linear, "field 'tab_Linear' and method 'searchResultTab'");
    target.tab_Linear = finder.castView(view, R.id.search_result_tab_Linear, "field 'tab_Linear'");
    // The debouncing listener drops rapid repeat clicks, so one tap triggers at most one
    // searchResultTab toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchResultTab();
      }
    });
  }

  /**
   * Only field references are cleared; the click listener set in bind stays on the view and still
   * refers to the target.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.interval_View = null;
    target.filter_GridView = null;
    target.norm_Relative = null;
    target.item_Relative = null;
    target.force_Relative = null;
    target.guiFan_ImageView = null;
    target.tiaowen_ImageView = null;
    target.qiangtiao_ImageView = null;
    target.guiFan_TextView = null;
    target.tiaowen_TextView = null;
    target.qiangtiao_TextView = null;
    target.itemTab_ImageView = null;
    target.tab_Linear = null;
  }
}
