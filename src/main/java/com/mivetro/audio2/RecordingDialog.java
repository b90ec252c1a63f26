/*
 * Shows a dialog during voice recording and switches its icon and hint text between the recording,
 * too-short and cancel states, alongside a seconds counter. showRecordingDialog must run first: it
 * builds the dialog and looks up the three views that the state methods use. Those methods do
 * nothing unless the dialog is currently showing.
 */
package com.mivetro.audio2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;

/**
 * 用于显示录音时状况的dialog
 */
public class RecordingDialog {

	/** 上下文对象 */
	private Context context;
	private Dialog dialog;
	/** 显示录音状态的提示文字 */
	private TextView hintText;

	/** 释放按钮状态的图片 */
	private ImageView icon;
	
	/** 倒计时时间 */
	private TextView durationText;
	
	public RecordingDialog(Context context) {
		this.context = context;
	}
	
	
	public void dimissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Clearing the reference is what turns the state methods into no-ops until
			// showRecordingDialog runs again.
			dialog = null;
		}
	}
	
	/**
	 * 正常录音的UI界面 
	 */
	public void recording() {
		if (dialog != null && dialog.isShowing()) {
			icon.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.recorder);
			hintText.setText(R.string.shouzhishanghua);
		}
	}
	
	/**
	 * Truncates toward zero before display, so 3.7 shows "3s". Anything below 1, such as 0.9,
	 * becomes 0 and leaves the previous text unchanged.
	 */
	public void setRecordLength(float duration) {
		int i = (int)duration;
		if (durationText != null && i > 0) {
			durationText.setText(i+"s");
		}
	}

	/**
	 * 显示录音的dialog,包括正常录音的样式,录音说话太短的样式
	 */
	public void showRecordingDialog() {
		dialog = new Dialog(context, R.style.Theme_audioDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_manager, null); // 获取dialog界面
		dialog.setContentView(view);

		durationText = (TextView) dialog
				.findViewById(R.id.manager_dialog_second_TextView);
		this.icon = (ImageView) dialog.findViewById(R.id.dialog_icon);
		this.hintText = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
		dialog.show();
	}

	/**
	 * 录音时间太短的UI界面
	 */
	public void tooShort() {
		if (dialog != null && dialog.isShowing()) {
			icon.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.voice_to_short);
			hintText.setText(R.string.tooshort);
		}
	}

	/** 显示手指上滑将要取消录音的状态 */
	public void wantToCancel() {
		if (dialog != null && dialog.isShowing()) {
			icon.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.cancel);
			hintText.setText(R.string.want_to_cancle);
		}
	}

}
