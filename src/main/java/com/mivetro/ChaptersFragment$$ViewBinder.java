/*
 * Binds a ChaptersFragment's views from a layout source. bind looks up each required view by id
 * and casts it into the matching target field. It also puts a debounced click listener on the
 * qiangtiao view that calls mandatoryItems. unbind clears the four view fields.
 */
package com.mivetro;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChaptersFragment$$ViewBinder<T extends com.mivetro.ChaptersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method reported by the finder when its view is
   * required but not found; the click listener captures target and calls it on every accepted
   * click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_chapters_list, "field 'chapterList'");
    target.chapterList = finder.castView(view, R.id.activity_chapters_list, "field 'chapterList'");
    view = finder.findRequiredView(source, R.id.activity_chapters_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.activity_chapters_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.activity_chapters_name, "field 'bookTv'");
    target.bookTv = finder.castView(view, R.id.activity_chapters_name, "field 'bookTv'");
    view = finder.findRequiredView(source, R.id.activity_chapters_searchbar, "field 'autoCompleteTextView'");
    target.autoCompleteTextView = finder.castView(view, R.id.activity_chapters_searchbar, "field 'autoCompleteTextView'");
    view = finder.findRequiredView(source, R.id.activity_chapters_qiangtiao, "method 'mandatoryItems'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mandatoryItems();
      }
    });
  }

  /**
   * Only the four view fields are nulled here; the click listener attached in bind stays on its
   * view.
   */
  @Override public void unbind(T target) {
    target.chapterList = null;
    target.progressBar = null;
    target.bookTv = null;
    target.autoCompleteTextView = null;
  }
}
