/*
 * Screen for sending free-text feedback, or a correction when the launching intent carries extras.
 * setupUI picks the mode by switching the title and hint. The action-bar button set up in
 * onNavBarReady reads the text box and calls submitFeedback2, which takes bookid and itemid from
 * the same extras. The server reply is shown in a dialog whose OK button closes the activity.
 */
package com.mivetro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

public class FeedbackFragment extends NavBarFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.actionbar_btn_text;
	}

	@Override
	protected void onNavBarReady() {
		// Uses the custom action-bar layout chosen by getLayoutId; its right-hand view becomes the
		// submit button.
		TextView rightButton = (TextView) getActionBar().getCustomView().findViewById(R.id.action_bar_right);
		rightButton.setText("提交");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contentText = contentInput.getText().toString();
				// Any exception from building or sending the request is logged and swallowed, and
				// the user sees no message.
				try {
					submitFeedback2(contentText);
				} catch(Exception ex){
					AppUtils.logException(ex);
				}
			}
		});
	}

	@Override
	protected String getTitle() {
		return "我要吐槽";
	}

	private EditText contentInput = null;
	private String bookId;
	private String itemId;

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_feedback, container, false);
		setRootView(view);
		contentInput = (EditText) getViewById(R.id.activity_feedback_content);
		Intent intent = getIntent();
		// Any extras at all, not particular keys, switch the screen into correction mode.
		if (intent != null && intent.getExtras() != null) {
			setTitle("我要纠错");
			contentInput.setHint("条文出现错误");
		}
		return view;
	}

	private void submitFeedback2(String content) throws Exception{
		// Only an empty string gets the toast; text made only of spaces is still sent.
		if (content != null && !"".equals(content)) {
			Intent intent = getIntent();
			String bookId = null;
			String itemId = null;
			if (intent != null) {
				Bundle param = intent.getExtras();
				if (param != null) {
					bookId = param.getString("bookid");
					itemId = param.getString("itemid");
				}
			}
			// A correction (the screen opened with extras) needs both bookid and itemid; if either
			// is missing, this returns with no request. General feedback sends neither.
			if (intent != null && intent.getExtras() != null && (bookId == null || itemId == null)) {
				return;
			}
			RemoteApi.getInstance().submitFeedback(getContext(), content, bookId, itemId,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String res) {
							// Only the exact reply "true" counts as success. Any other body shows
							// the error message in the same dialog.
							int resStringId = "true".equals(res) ? R.string.dialog_feedback_ok : R.string.dialog_feedback_error;
							showResultDialog(resStringId);
						}
					},
					errorListener
			);
		} else {
			Toast.makeText(this.getActivity(), "写点东西吧", Toast.LENGTH_LONG).show();
		}
	}

	private void showResultDialog(int stringId) {
		// A reply that arrives after the activity is gone shows no dialog.
		if (FeedbackFragment.this.isActivityValid()) {
			new AlertDialog.Builder(this.getActivity())
				.setTitle(R.string.title_activity_feedback)
				.setMessage(stringId)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FeedbackFragment.this.getActivity().finish();
					}
				}).create().show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action; other items go to the parent class.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
