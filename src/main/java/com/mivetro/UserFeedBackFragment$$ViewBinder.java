/*
 * Connects a UserFeedBackFragment to its inflated layout. It binds the feedback list and the text
 * field, and routes clicks on the submit button to submitFeedBack. Unbind nulls both fields but
 * leaves the button's listener in place.
 */
package com.mivetro;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserFeedBackFragment$$ViewBinder<T extends UserFeedBackFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and the message names the
        // field it was meant for.
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.user_feed_back_ListView, "field 'mListView'"), R.id.user_feed_back_ListView, "field 'mListView'");
        target.editText = finder.castView((View) finder.findRequiredView(source, R.id.user_feed_back_EditText, "field 'editText'"), R.id.user_feed_back_EditText, "field 'editText'");
        ((View) finder.findRequiredView(source, R.id.user_feed_back_Button, "method 'submitFeedBack'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // The debouncing listener ignores a second click that arrives before the first
                    // has been handled, which stops a quick double tap from submitting twice.
                    @Override
                    public void doClick(View p0) {
                        target.submitFeedBack();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.editText = null;
    }
}
