/*
 * Looks up the atlas pager and the two arrow text views in the fragment's layout, stores them in
 * the fragment's fields, and attaches debounced click listeners that call nextAtlas and lastAtlas.
 * unbind clears the three fields so the fragment no longer holds the views.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OfflineAtlasFragment$$ViewBinder<T extends OfflineAtlasFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offline_atlas_ViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.offline_atlas_ViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.next_atlas_TextView, "field 'next_TextView' and method 'nextAtlas'");
    target.next_TextView = finder.castView(view, R.id.next_atlas_TextView, "field 'next_TextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextAtlas();
      }
    });
    view = finder.findRequiredView(source, R.id.last_atlas_TextView, "field 'last_TextView' and method 'lastAtlas'");
    target.last_TextView = finder.castView(view, R.id.last_atlas_TextView, "field 'last_TextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lastAtlas();
      }
    });
  }

  /**
   * After this runs viewPager is null, which is why nextAtlas and lastAtlas return early on null.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.next_TextView = null;
    target.last_TextView = null;
  }
}
