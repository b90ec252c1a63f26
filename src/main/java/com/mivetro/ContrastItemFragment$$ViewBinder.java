/*
 * Binds a ContrastItemFragment to its inflated layout and wires its two clickable rows. The bind
 * method finds each required view by id in the source, casts it and stores it in the fragment's
 * package-visible field. It also gives the add-item and audio rows debouncing click listeners that
 * call addItems and openAudio. The unbind method clears the same four fields.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivetro.widget.YTYMWebView;

public class ContrastItemFragment$$ViewBinder<T extends ContrastItemFragment>
		implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.webView = (YTYMWebView) ((YTYMWebView) finder.castView(
				(View) finder.findRequiredView(source, R.id.contrast_item_WebView,
						"field 'webView'"), R.id.contrast_item_WebView, "field 'webView'"));
		// One lookup serves both the field and the click handler, so its description names both.
		// findRequiredView fails at bind time if the layout lacks this id.
		View view = (View) finder.findRequiredView(source, R.id.contrast_add_item_Linear,
				"field 'addItem_Linear' and method 'addItems'");
		target.addItem_Linear = (LinearLayout) ((LinearLayout) finder.castView(view,
				R.id.contrast_add_item_Linear, "field 'addItem_Linear'"));
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clicked) {
				target.addItems();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.contrast_audio_Linear,
				"field 'audio_Linear' and method 'openAudio'");
		target.audio_Linear = (LinearLayout) ((LinearLayout) finder.castView(view,
				R.id.contrast_audio_Linear, "field 'audio_Linear'"));
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clicked) {
				target.openAudio();
			}
		});
		target.bottom_Linear = (LinearLayout) ((LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.contrast_item_bottom_Linear,
						"field 'bottom_Linear'"), R.id.contrast_item_bottom_Linear,
				"field 'bottom_Linear'"));
	}

	/**
	 * Only the fields are nulled; the click listeners set in bind stay on the views and still hold
	 * the target.
	 */
	public void unbind(T target) {
		target.webView = null;
		target.addItem_Linear = null;
		target.audio_Linear = null;
		target.bottom_Linear = null;
	}

	/**
	 * Holds a binder and a fragment and forwards each debounced click to addItems, the same call
	 * as the anonymous add-item listener in bind.
	 */
	static class AddItemsClick extends DebouncingOnClickListener {
		final ContrastItemFragment$$ViewBinder binder;

		final ContrastItemFragment target;

		AddItemsClick(ContrastItemFragment$$ViewBinder binder, ContrastItemFragment target) {
			this.binder = binder;
			this.target = target;
		}

		public void doClick(View view) {
			this.target.addItems();
		}
	}

	/**
	 * Forwards each debounced click to openAudio on the held fragment, the same call as the
	 * anonymous audio listener in bind.
	 */
	static class OpenAudioClick extends DebouncingOnClickListener {
		final ContrastItemFragment$$ViewBinder binder;

		final ContrastItemFragment target;

		OpenAudioClick(ContrastItemFragment$$ViewBinder binder, ContrastItemFragment target) {
			this.binder = binder;
			this.target = target;
		}

		public void doClick(View view) {
			this.target.openAudio();
		}
	}
}
