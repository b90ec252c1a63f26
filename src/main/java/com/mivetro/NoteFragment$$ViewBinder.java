/*
 * Fills the four view fields of a NoteFragment from its layout and clears them again. bind looks
 * each id up in the source through the finder, which fails and names the field if a view is
 * missing, then casts the view into the field. unbind sets the same four fields to null so the
 * fragment no longer holds them.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class NoteFragment$$ViewBinder<T extends NoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.note_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btn_item_link, "field 'itemLinkButton'");
    target.itemLinkButton = finder.castView(view, R.id.btn_item_link, "field 'itemLinkButton'");
    view = finder.findRequiredView(source, R.id.btn_mentor_question, "field 'mentorButton'");
    target.mentorButton = finder.castView(view, R.id.btn_mentor_question, "field 'mentorButton'");
    view = finder.findRequiredView(source, R.id.btn_my_note, "field 'myNoteButton'");
    target.myNoteButton = finder.castView(view, R.id.btn_my_note, "field 'myNoteButton'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.itemLinkButton = null;
    target.mentorButton = null;
    target.myNoteButton = null;
  }
}
