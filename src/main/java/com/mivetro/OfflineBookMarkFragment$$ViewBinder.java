/*
 * Looks up three required views in the bookmark layout by id and casts each into the matching
 * OfflineBookMarkFragment field. unbind nulls the same three fields. ButterKnife's
 * findRequiredView throws when an id is absent, so the layout must contain all three views.
 */
package com.mivetro;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivetro.widget.PinnedSectionListView;

public class OfflineBookMarkFragment$$ViewBinder<T extends OfflineBookMarkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id only names the field in the error ButterKnife raises when the
   * view is missing or the cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_chapters_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.activity_chapters_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.book_mark_ListView, "field 'bookMark_ListView'");
    target.bookMark_ListView = finder.castView(view, R.id.book_mark_ListView, "field 'bookMark_ListView'");
    view = finder.findRequiredView(source, R.id.book_mark_backgroundText, "field 'background_TextView'");
    target.background_TextView = finder.castView(view, R.id.book_mark_backgroundText, "field 'background_TextView'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.bookMark_ListView = null;
    target.background_TextView = null;
  }
}
