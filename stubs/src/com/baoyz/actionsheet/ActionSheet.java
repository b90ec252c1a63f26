// Stand-in for baoyz ActionSheetForAndroid's ActionSheet: a dialog fragment at the bottom of the
// screen with one button per title and a cancel button; a tap is reported to the listener.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The sheet is shown as a plain dialog of stacked buttons at the bottom of the screen, whereas the
 * library's ActionSheet is a Fragment that adds its own panel to the activity's window and slides
 * it up.
 */
public class ActionSheet extends DialogFragment {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private ActionSheetListener listener;
	private boolean isCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		String[] titles = args.getStringArray("titles");
		for (int i = 0; i <= titles.length; i++) {
			final int index = i;
			Button button = new Button(getActivity());
			button.setText(i < titles.length ? titles[i] : args.getString("cancel"));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (index < titles.length) {
						isCancel = false;
						if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
					}
					dismiss();
				}
			});
			layout.addView(button);
		}
		Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(args.getBoolean("cancelableOnTouchOutside"));
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) listener.onDismiss(this, isCancel);
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private final Bundle args = new Bundle();
		private ActionSheetListener listener;

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
			args.putStringArray("titles", new String[0]);
		}

		public Builder setCancelButtonTitle(String title) {
			args.putString("cancel", title);
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			args.putStringArray("titles", titles);
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			args.putBoolean("cancelableOnTouchOutside", cancelable);
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			sheet.setArguments(args);
			sheet.listener = listener;
			sheet.show(fragmentManager, "actionSheet");
			return sheet;
		}
	}
}
