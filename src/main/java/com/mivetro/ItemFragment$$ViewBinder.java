/*
 * Butterknife view binder for the item fragment. bind looks up each view by id in the given source
 * and casts it into the matching fragment field. It also attaches a debouncing click listener to
 * each view that triggers a fragment action, and unbind reverses the field assignments. bind must
 * run before any code reads these fields, and after unbind they are null again.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class ItemFragment$$ViewBinder<T extends ItemFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes butterknife throw with the given description when an id is missing from
   * source, so every view listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv = finder.castView((View) finder.findRequiredView(source, R.id.activity_item_chapter, "field 'tv'"), R.id.activity_item_chapter, "field 'tv'");
    target.itemExplainBorder_ImageView = finder.castView((View) finder.findRequiredView(source, R.id.item_explain_border, "field 'itemExplainBorder_ImageView'"), R.id.item_explain_border, "field 'itemExplainBorder_ImageView'");
    // bottomBorder_View is stored as a plain View, so it skips the castView step the other fields
    // use.
    target.bottomBorder_View = (View) finder.findRequiredView(source, R.id.item_bottom_button_border, "field 'bottomBorder_View'");
    target.wv = finder.castView((View) finder.findRequiredView(source, R.id.activity_item_webview, "field 'wv'"), R.id.activity_item_webview, "field 'wv'");
    View view;
    // For a view that is both stored and clickable, one lookup serves both: the found view is cast
    // into the field and then given its listener.
    view = finder.findRequiredView(source, R.id.pop_item_explain, "field 'explain_LinearLayout' and method 'explainItem'");
    target.explain_LinearLayout = finder.castView(view, R.id.pop_item_explain, "field 'explain_LinearLayout'");
    view.setOnClickListener(new ExplainClickListener(this, target));
    target.mandatory_LinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.pop_item_mandatory, "field 'mandatory_LinearLayout'"), R.id.pop_item_mandatory, "field 'mandatory_LinearLayout'");
    view = finder.findRequiredView(source, R.id.activity_item_popup, "field 'popBtn' and method 'showHidePopup'");
    target.popBtn = finder.castView(view, R.id.activity_item_popup, "field 'popBtn'");
    view.setOnClickListener(new ShowHidePopupClickListener(this, target));
    target.popup_linear = finder.castView((View) finder.findRequiredView(source, R.id.popup_linear, "field 'popup_linear'"), R.id.popup_linear, "field 'popup_linear'");
    target.advertise_HorizontalScrollView = finder.castView((View) finder.findRequiredView(source, R.id.advertise_horizontalScrollView, "field 'advertise_HorizontalScrollView'"), R.id.advertise_horizontalScrollView, "field 'advertise_HorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.last_ImageView, "field 'last_ImageView' and method 'prevItem'");
    target.last_ImageView = finder.castView(view, R.id.last_ImageView, "field 'last_ImageView'");
    view.setOnClickListener(new PrevClickListener(this, target));
    view = finder.findRequiredView(source, R.id.next_ImageView, "field 'next_ImageView' and method 'nextItem'");
    target.next_ImageView = finder.castView(view, R.id.next_ImageView, "field 'next_ImageView'");
    view.setOnClickListener(new NextClickListener(this, target));
    // The last four views only receive listeners and are never stored on the fragment. This is why
    // unbind does not touch them.
    view = finder.findRequiredView(source, R.id.back_home_Linearlayout, "method 'backHome'");
    view.setOnClickListener(new BackHomeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.pop_item_readbook, "method 'readBook'");
    view.setOnClickListener(new ReadBookClickListener(this, target));
    view = finder.findRequiredView(source, R.id.pop_item_simitem, "method 'similarItems'");
    view.setOnClickListener(new SimilarItemsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.pop_item_download, "method 'downloadBook'");
    view.setOnClickListener(new DownloadBookClickListener(this, target));
  }

  /**
   * Nulls exactly the eleven fields that bind assigns, so after this the fragment holds no
   * references to these views.
   */
  @Override public void unbind(T target) {
    target.tv = null;
    target.itemExplainBorder_ImageView = null;
    target.bottomBorder_View = null;
    target.wv = null;
    target.explain_LinearLayout = null;
    target.mandatory_LinearLayout = null;
    target.popBtn = null;
    target.popup_linear = null;
    target.advertise_HorizontalScrollView = null;
    target.last_ImageView = null;
    target.next_ImageView = null;
  }
}
