/*
 * Binds the two views used by the chapter-list screen: each required view is found by id in the
 * source, cast to its field type and stored on the target, and unbind clears both fields again.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DownloadChaptersFragment$$ViewBinder<T extends DownloadChaptersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the source, and the quoted field name is
   * used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_chapters_name, "field 'bookName_TextView'");
    target.bookName_TextView = finder.castView(view, R.id.activity_chapters_name, "field 'bookName_TextView'");
    view = finder.findRequiredView(source, R.id.activity_chapters_list, "field 'chapterList'");
    target.chapterList = finder.castView(view, R.id.activity_chapters_list, "field 'chapterList'");
  }
  @Override public void unbind(T target) {
    target.bookName_TextView = null;
    target.chapterList = null;
  }
}
