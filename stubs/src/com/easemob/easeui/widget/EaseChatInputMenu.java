// Stand-in for EaseUI's EaseChatInputMenu: a text field and a send button that hands the text to
// the ChatInputMenuListener.
package com.easemob.easeui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easemob.easeui.domain.EaseEmojicon;

public class EaseChatInputMenu extends LinearLayout {

	public interface ChatInputMenuListener {
		void onSendMessage(String content);

		void onBigExpressionClicked(EaseEmojicon emojicon);

		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
	}

	private ChatInputMenuListener listener;

	/**
	 * Only a text field and a send button are built, with no voice button, emoji panel or extend
	 * menu as in EaseUI. Nothing here ever calls onBigExpressionClicked or onPressToSpeakBtnTouch.
	 */
	public EaseChatInputMenu(Context context) {
		super(context);
		final EditText input = new EditText(context);
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString();
				if (content.length() > 0 && listener != null) {
					input.setText("");
					listener.onSendMessage(content);
				}
			}
		});
		addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(send);
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}
}
