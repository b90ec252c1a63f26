/*
 * Lets the user view and submit a note for one item of one book. setupUI binds the text field and
 * the time label. onActivityCreated takes the book and item ids from the activity's intent and,
 * when both exist, loadData fetches the stored note to prefill them. The nav bar's right button
 * checks the text, posts it through ServiceBroker and finishes the activity when the reply carries
 * status 7000; other statuses go to Utils.statusValuesCode.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.model.ItemNote;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;

public class ItemNoteFragment extends NavBarFragment {
	@Bind(R.id.item_note_EditText) EditText itemNote_EditText;
	@Bind(R.id.note_amend_time_TextView) TextView noteAmendTime_TextView;
	/**
	 * Both come from the intent extras "bookid" and "itemid" and stay null if either is missing.
	 */
	private String bookId, itemId;
	
	@Override
	protected String getTitleText() {
		return "笔记";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.actionbar_btn_text;
	}

	@Override
	protected void onNavBarReady() {
		TextView rightTextView = (TextView) getViewById(R.id.action_bar_right);
		rightTextView.setText("提交");
		rightTextView.setTextSize(15);
		rightTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String itemNoteStr = itemNote_EditText.getText().toString();
				
				// Rejects text that Utils.notEmpty refuses, then anything over 500 characters: 500
				// is accepted, 501 is not.
				if (!Utils.notEmpty(itemNoteStr)) {
					Toast.makeText(getActivity(), "请输入笔记后提交", Toast.LENGTH_SHORT).show();
					return;
				} else if (itemNoteStr.length() > 500) {
					Toast.makeText(getActivity(), "字数超过500", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Both listeners close this dialog first, so it is dismissed on success, on a bad
				// status and on a network error.
				showProgressDialog("提交中", "请稍后", false);
				ServiceBroker.getInstance().addNoteForItem(getActivity(), bookId, itemId,
						itemNote_EditText.getText().toString(),
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								closeProgressBar();
								if (isActivityAndResponseValid(response)) {
									int statusCode = Utils.parseJsonInt(response, "statusCode");
									// Only status 7000 counts as accepted; the activity then
									// closes.
									if (statusCode == 7000) {
										Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
										getActivity().finish();
									} else {
										Utils.statusValuesCode(getActivity(), statusCode,
												Utils.parseJsonString(response, "msg"));
									}
								}
							}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgressBar();
						Utils.logException(error);
					}
					
				});
			}
			
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bookId = getActivityIntent().getStringExtra("bookid");
		itemId = getActivityIntent().getStringExtra("itemid");
		// Without both ids no request is made and the form starts empty.
		if (bookId != null && itemId != null) {
			loadData();
		}
	}
	
	public void loadData() {
		showProgressDialog("加载中", "请稍后", false);
		ServiceBroker.getInstance().getNoteForItem(getActivity(), bookId, itemId, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				closeProgressBar();
				if (isActivityAndResponseValid(response)) {
					ItemNote itemNote = new Gson().fromJson(response, ItemNote.class);
					if (itemNote.getStatusCode() == 7000) {
						// A null update time leaves the label as laid out, but the note text is
						// still filled in.
						if (itemNote.getData().getUpdated() != null) {
							noteAmendTime_TextView.setText("最近更改时间 : "
									+ KitUtils.getTimestampString(itemNote.getData().getUpdated().longValue()));
						}
						itemNote_EditText.setText(itemNote.getData().getText());
					} else {
						Utils.statusValuesCode(getActivity(), itemNote.getStatusCode(),
								itemNote.getMsg());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				closeProgressBar();
				Utils.logException(error);
			}
				
		});
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_item_note, null, false);
        setRootView(v);
        // The two annotated fields are null until this bind, and both response listeners write to
        // them.
        ButterKnife.bind(this, v);
        return v;
	}

}
