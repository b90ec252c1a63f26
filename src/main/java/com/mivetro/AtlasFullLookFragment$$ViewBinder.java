/*
 * Connects AtlasFullLookFragment's view fields and click methods to its inflated layout, and
 * clears them again. bind looks up each required view in source and casts it to the field's type.
 * For the last, next and add-to-booklist views it also attaches a debouncing listener that calls
 * the fragment's matching method. unbind nulls the four fields so the fragment no longer holds the
 * old views. The nested click classes forward taps the same way, using the target passed to them.
 */
package com.mivetro;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AtlasFullLookFragment$$ViewBinder<T extends AtlasFullLookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.atlas_ViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewPager, "field 'atlas_ViewPager'"), R.id.viewPager, "field 'atlas_ViewPager'"));
    // One lookup serves both the field and its listener, so the view variable is reused for each
    // of the three clickable views. The message names both the field and the method that need this
    // view.
    View view = (View)finder.findRequiredView(source, R.id.last, "field 'last' and method 'last'");
    target.last = ((TextView)finder.castView(view, R.id.last, "field 'last'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.last();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = ((TextView)finder.castView(view, R.id.next, "field 'next'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.addto_booklist, "field 'addBook_TextView' and method 'addToBookList'");
    target.addBook_TextView = ((TextView)finder.castView(view, R.id.addto_booklist, "field 'addBook_TextView'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addToBookList();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This must clear every field that bind assigns. A field set in bind but not cleared here
    // keeps pointing at the old view after unbind.
    target.atlas_ViewPager = null;
    target.last = null;
    target.next = null;
    target.addBook_TextView = null;
  }

  /**
   * Calls last() on the fragment it was built with when a debounced tap arrives.
   */
  static class LastClick extends DebouncingOnClickListener {
    final AtlasFullLookFragment$$ViewBinder binder;
    final AtlasFullLookFragment target;

    LastClick(AtlasFullLookFragment$$ViewBinder binder, AtlasFullLookFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.last();
    }
  }

  static class NextClick extends DebouncingOnClickListener {
    final AtlasFullLookFragment$$ViewBinder binder;
    final AtlasFullLookFragment target;

    NextClick(AtlasFullLookFragment$$ViewBinder binder, AtlasFullLookFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.next();
    }
  }

  static class AddToBookListClick extends DebouncingOnClickListener {
    final AtlasFullLookFragment$$ViewBinder binder;
    final AtlasFullLookFragment target;

    AddToBookListClick(AtlasFullLookFragment$$ViewBinder binder, AtlasFullLookFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.addToBookList();
    }
  }
}
