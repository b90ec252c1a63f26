/*
 * Connects a SelectionFragment to its inflated layout for ButterKnife. bind looks up each of four
 * required views by id in the source and casts it into the matching target field. It also wires
 * the previous and next buttons to the fragment's gotoPrevStep and gotoNextStep. unbind drops all
 * four view references so the fragment no longer holds the old view tree.
 */
package com.mivetro.psychlogical;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.R;

public class SelectionFragment$$ViewBinder<T extends SelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.psych_selection_flowlayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.psych_selection_flowlayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.psych_description_TextView, "field 'description_TextView'");
    target.description_TextView = finder.castView(view, R.id.psych_description_TextView, "field 'description_TextView'");
    view = finder.findRequiredView(source, R.id.psych_prev_step, "field 'prevStepBtn' and method 'gotoPrevStep'");
    target.prevStepBtn = finder.castView(view, R.id.psych_prev_step, "field 'prevStepBtn'");
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap runs
    // gotoPrevStep once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoPrevStep();
      }
    });
    view = finder.findRequiredView(source, R.id.psych_next_step, "field 'nextStepBtn' and method 'gotoNextStep'");
    target.nextStepBtn = finder.castView(view, R.id.psych_next_step, "field 'nextStepBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoNextStep();
      }
    });
  }

  @Override public void unbind(T target) {
    target.flowLayout = null;
    target.description_TextView = null;
    target.prevStepBtn = null;
    target.nextStepBtn = null;
  }
}
