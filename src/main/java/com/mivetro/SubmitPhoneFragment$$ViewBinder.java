/*
 * Connects a SubmitPhoneFragment to its inflated layout. bind looks up the code field and the
 * get-code button and stores them on the target, then attaches debounced click listeners that call
 * getCode and submit; unbind clears the two stored fields. The submit button only gets a listener
 * and is never stored. The two nested listener classes make the same calls through an explicit
 * target field.
 */
package com.mivetro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SubmitPhoneFragment$$ViewBinder<T extends SubmitPhoneFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, final Object o) {
        t.code_EditText = finder.castView((View)finder.findRequiredView(o, R.id.phone_number_code_EditText, "field 'code_EditText'"), R.id.phone_number_code_EditText, "field 'code_EditText'");
        // The button view is looked up once and used both for the field and for the listener.
        final View view = (View)finder.findRequiredView(o, R.id.phone_number_getcode_Button, "field 'getCode_Button' and method 'getCode'");
        t.getCode_Button = finder.castView(view, R.id.phone_number_getcode_Button, "field 'getCode_Button'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps starts one
        // getCode request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                t.getCode();
            }
        });
        ((View)finder.findRequiredView(o, R.id.submit_phone_number_Button, "method 'submit'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                t.submit();
            }
        });
    }
    
    @Override
    public void unbind(final T t) {
        t.code_EditText = null;
        t.getCode_Button = null;
    }

    static class GetCodeClick extends DebouncingOnClickListener {
        final SubmitPhoneFragment$$ViewBinder binder;
        final SubmitPhoneFragment target;

        GetCodeClick(final SubmitPhoneFragment$$ViewBinder binder, final SubmitPhoneFragment target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            this.target.getCode();
        }
    }

    static class SubmitClick extends DebouncingOnClickListener {
        final SubmitPhoneFragment$$ViewBinder binder;
        final SubmitPhoneFragment target;

        SubmitClick(final SubmitPhoneFragment$$ViewBinder binder, final SubmitPhoneFragment target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            this.target.submit();
        }
    }
}
