/*
 * Looks up five views of the fragment by resource id and casts each one into its field on the
 * target. It also gives the pay view a debounced click listener that calls target.pay(). unbind
 * later clears the same five fields.
 */
package com.mivetro.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.R;

public class PayFragment$$ViewBinder<T extends PayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so each view listed here must
    // exist in the inflated layout. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.product_subject, "field 'subject_TextView'");
    target.subject_TextView = finder.castView(view, R.id.product_subject, "field 'subject_TextView'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'price_TextView'");
    target.price_TextView = finder.castView(view, R.id.product_price, "field 'price_TextView'");
    view = finder.findRequiredView(source, R.id.product_description, "field 'description_TextView'");
    target.description_TextView = finder.castView(view, R.id.product_description, "field 'description_TextView'");
    view = finder.findRequiredView(source, R.id.pay_type_segment, "field 'sg'");
    target.sg = finder.castView(view, R.id.pay_type_segment, "field 'sg'");
    view = finder.findRequiredView(source, R.id.pay_comment, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.pay_comment, "field 'commentEditText'");
    view = finder.findRequiredView(source, R.id.pay, "method 'pay'");
    // DebouncingOnClickListener ignores a click that comes while an earlier click is still being
    // handled, so two quick taps start only one pay() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.pay();
      }
    });
  }

  /**
   * Only the five view fields are reset here; the click listener set in bind stays on the pay
   * view.
   */
  @Override public void unbind(T target) {
    target.subject_TextView = null;
    target.price_TextView = null;
    target.description_TextView = null;
    target.sg = null;
    target.commentEditText = null;
  }
}
