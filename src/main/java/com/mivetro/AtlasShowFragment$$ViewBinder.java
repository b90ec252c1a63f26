/*
 * Connects the fragment's five view fields to the views with matching ids under the given source.
 * Clicks on the previous and next views are routed to prevAtlasItem and nextAtlasItem. bind must
 * run before the fragment touches those fields, and unbind clears them again, which is why the
 * fragment null-checks its views inside asynchronous callbacks.
 */
package com.mivetro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class AtlasShowFragment$$ViewBinder<T extends com.mivetro.AtlasShowFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails here instead of leaving a null field. The
   * description string names the field and method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.atlas_show_imageview, "field 'atlasShow_ImageView'");
    target.atlasShow_ImageView = finder.castView(view, R.id.atlas_show_imageview, "field 'atlasShow_ImageView'");
    view = finder.findRequiredView(source, R.id.atlas_show_last, "field 'last_TextView' and method 'prevAtlasItem'");
    target.last_TextView = finder.castView(view, R.id.atlas_show_last, "field 'last_TextView'");
    // The debouncing listener drops clicks that arrive too soon after one it has just handled, so
    // a quick double tap does not step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.prevAtlasItem();
      }
    });
    view = finder.findRequiredView(source, R.id.atlas_show_next, "field 'next_TextView' and method 'nextAtlasItem'");
    target.next_TextView = finder.castView(view, R.id.atlas_show_next, "field 'next_TextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextAtlasItem();
      }
    });
    view = finder.findRequiredView(source, R.id.atlas_show_addbook, "field 'addBook_TextView'");
    target.addBook_TextView = finder.castView(view, R.id.atlas_show_addbook, "field 'addBook_TextView'");
    view = finder.findRequiredView(source, R.id.atlas_show_chapter, "field 'chapter_TextView'");
    target.chapter_TextView = finder.castView(view, R.id.atlas_show_chapter, "field 'chapter_TextView'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.atlasShow_ImageView = null;
    target.last_TextView = null;
    target.next_TextView = null;
    target.addBook_TextView = null;
    target.chapter_TextView = null;
  }
}
