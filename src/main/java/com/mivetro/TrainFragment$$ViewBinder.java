/*
 * Binds four views of a TrainFragment's layout into its fields: the expandable list, the progress
 * bar, the guide text and the train button. findRequiredView looks up each id in source, and
 * castView casts the view to the field's type. The quoted field name identifies the field in the
 * error reported when a view is missing or has the wrong type. unbind nulls the same four fields,
 * so the fragment holds no views once its layout goes away.
 */
package com.mivetro;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TrainFragment$$ViewBinder<T extends TrainFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mExpandleListView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.expandablelistview, "field 'mExpandleListView'"), R.id.expandablelistview, "field 'mExpandleListView'");
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'"), R.id.progress, "field 'mProgressBar'");
        target.guideTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.train_empty_text, "field 'guideTv'"), R.id.train_empty_text, "field 'guideTv'");
        target.train_button = (Button) finder.castView((View) finder.findRequiredView(source, R.id.train_button, "field 'train_button'"), R.id.train_button, "field 'train_button'");
    }

    @Override public void unbind(T target) {
        target.mExpandleListView = null;
        target.mProgressBar = null;
        target.guideTv = null;
        target.train_button = null;
    }
}
