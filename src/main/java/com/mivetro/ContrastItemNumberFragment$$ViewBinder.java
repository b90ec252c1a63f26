/*
 * Binds the seek bar and the count label of a ContrastItemNumberFragment. The bind method finds
 * each required view by id, casts it and stores it in the fragment's package-visible field; it
 * fails if either id is missing. The unbind method clears both fields. No click handlers are
 * attached.
 */
package com.mivetro;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ContrastItemNumberFragment$$ViewBinder<T extends ContrastItemNumberFragment>
		implements ButterKnife.ViewBinder<T> {
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.seekBar = (SeekBar) ((SeekBar) finder.castView(
				(View) finder.findRequiredView(source, R.id.contrast_item_number_SeekBar,
						"field 'seekBar'"), R.id.contrast_item_number_SeekBar, "field 'seekBar'"));
		target.number_TextView = (TextView) ((TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.contrast_item_number_TextView,
						"field 'number_TextView'"), R.id.contrast_item_number_TextView,
				"field 'number_TextView'"));
	}

	public void unbind(T target) {
		target.seekBar = null;
		target.number_TextView = null;
	}
}
