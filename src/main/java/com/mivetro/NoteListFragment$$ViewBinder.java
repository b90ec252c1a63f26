/*
 * Generated ButterKnife binder for NoteListFragment: bind finds the pinned-section list and the
 * fallback layout, both required, and casts them into the fragment's fields; unbind, which
 * NavBarFragment.onDestroyView triggers, sets both back to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mivetro.widget.PinnedSectionListView;

public class NoteListFragment$$ViewBinder<T extends NoteListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_ListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.note_ListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.note_LinearLayout, "field 'default_Linear'");
    target.default_Linear = finder.castView(view, R.id.note_LinearLayout, "field 'default_Linear'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.default_Linear = null;
  }
}
