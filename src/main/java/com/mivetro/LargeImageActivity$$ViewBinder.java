/*
 * Binds LargeImageActivity's pager, counter text and back image from source, failing with a
 * message naming the field if a view is missing or of the wrong type. The back image also gets a
 * debouncing click listener that calls target.back(), so quick repeat taps do not fire it twice in
 * a row. unbind nulls the three fields but leaves that listener on the view.
 */
package com.mivetro;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LargeImageActivity$$ViewBinder<T extends LargeImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.large_image_ViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.large_image_ViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.large_image_size_TextView, "field 'size_TextView'");
    target.size_TextView = finder.castView(view, R.id.large_image_size_TextView, "field 'size_TextView'");
    view = finder.findRequiredView(source, R.id.large_image_back_ImageView, "field 'back_ImageView' and method 'back'");
    target.back_ImageView = finder.castView(view, R.id.large_image_back_ImageView, "field 'back_ImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.size_TextView = null;
    target.back_ImageView = null;
  }
}
