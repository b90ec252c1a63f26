/*
 * Binds CommentFragment's four view fields and its send button to views looked up by id in the
 * given source, and clears those fields again on unbind. bind finds each required view, casts it
 * to the field's type and stores it on the target, then puts a debounced click listener on the
 * send button that calls submitComment. unbind nulls only the four fields and leaves the button's
 * listener in place.
 */
package com.mivetro;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // each of these views must exist in the inflated layout.
    target.comment_PullToRefreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.comment_ListView, "field 'comment_PullToRefreshListView'"), R.id.comment_ListView, "field 'comment_PullToRefreshListView'");
    target.comment_EditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.comment_EditText, "field 'comment_EditText'"), R.id.comment_EditText, "field 'comment_EditText'");
    target.comment_Relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_Relative, "field 'comment_Relative'"), R.id.comment_Relative, "field 'comment_Relative'");
    target.commentHead_Relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_head_Relative, "field 'commentHead_Relative'"), R.id.comment_head_Relative, "field 'commentHead_Relative'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.comment_Button, "method 'submitComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitComment();
      }
    });
  }

  /**
   * Once these fields are null, the null checks in CommentFragment's network callbacks skip the
   * list view and edit text.
   */
  @Override public void unbind(T target) {
    target.comment_PullToRefreshListView = null;
    target.comment_EditText = null;
    target.comment_Relative = null;
    target.commentHead_Relative = null;
  }
}
