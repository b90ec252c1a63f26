/*
 * Looks up the note fragment's text field and time label by id and assigns them to its fields.
 * Unbind clears both fields, so the fragment keeps no view references.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;

public class ItemNoteFragment$$ViewBinder<T extends ItemNoteFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view that is missing raises an error naming the field.
    view = finder.findRequiredView(source, R.id.item_note_EditText, "field 'itemNote_EditText'");
    target.itemNote_EditText = finder.castView(view, R.id.item_note_EditText, "field 'itemNote_EditText'");
    view = finder.findRequiredView(source, R.id.note_amend_time_TextView, "field 'noteAmendTime_TextView'");
    target.noteAmendTime_TextView = finder.castView(view, R.id.note_amend_time_TextView, "field 'noteAmendTime_TextView'");
  }

  @Override public void unbind(T target) {
    target.itemNote_EditText = null;
    target.noteAmendTime_TextView = null;
  }
}
