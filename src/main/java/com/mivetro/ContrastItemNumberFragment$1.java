package com.mivetro;

import android.widget.SeekBar;

import com.mivetro.utils.Utils;

class ContrastItemNumberFragment$1 implements SeekBar.OnSeekBarChangeListener {
	final ContrastItemNumberFragment this$0;

	ContrastItemNumberFragment$1(ContrastItemNumberFragment fragment) {
		this.this$0 = fragment;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The count is progress + 5, so progress 3 gives 8. It is shown and then saved whatever
		// fromUser is.
		this.this$0.contrastNumber = progress + 5;
		ContrastItemNumberFragment fragment = this.this$0;
		fragment.setNumberTextContent(fragment.contrastNumber);
		Utils.saveContrastItemNumber(this.this$0.contrastNumber, this.this$0
				.getActivity());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
