/*
 * Shows the user's system messages as a dated list. initViews builds an initially empty adapter
 * and calls onListReady, which shows a progress dialog and queues the message request off the main
 * thread. The reply is parsed from JSON into Message objects and appended with addItems. An empty
 * array instead brings up a dialog that closes the activity. createView draws each row from the
 * item's creation time and display text.
 */
package com.mivetro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;
import com.mivetro.model.Message;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageFragment extends YTYMListFragment {

	private LayoutInflater layoutInflater;

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.title_activity_message);
	}

	@Override
	protected void onNavBarReady() {
		hideToolButton();
	}

	@Override
	protected void initViews() {
		emptyTextView = (TextView) getViewById(R.id.itemfragment_textview);
		// The empty-state text stays hidden unless handling the reply throws.
		emptyTextView.setVisibility(View.GONE);
		listView = (ListView) getViewById(R.id.activity_ytym_list);
		// The adapter starts empty and is filled by addItems. Rows are drawn by createView, not
		// ArrayAdapter's default binding.
		adapter = new ArrayAdapter<Message>(this.getActivity(), R.layout.messagerow, R.id.message_text, new ArrayList<Message>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return MessageFragment.this.createView(position, convertView, parent, R.layout.messagerow);
			}
		};
		listView.setAdapter(adapter);
		onListReady();
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent, int rowLayout) {
		// The inflater is looked up from the activity once and kept in a field for later rows.
		if(layoutInflater == null) {
			layoutInflater = this.getActivity().getLayoutInflater();
		}
		// Recycled rows are reused as they are; only a null convertView inflates a new row.
		if(convertView == null) {
			convertView = layoutInflater.inflate(rowLayout, parent, false);
		}
		TextView dateView = (TextView) convertView.findViewById(R.id.message_date);
		TextView msgView = (TextView) convertView.findViewById(R.id.message_text);
		// If the row layout lacks either view, the row is returned unbound.
		if(dateView != null && msgView != null) {
			Message msg = (Message) getItem(position);
			// Date reads getCreated as epoch milliseconds, and the row prints it as a date only.
			dateView.setText(dateFormat.format(new Date(msg.getCreated())));
			msgView.setText(msg.buildDisplayText());
		}
		return convertView;
	}

	@Override
	protected void onListReady() {
		new AsyncTask() {
			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the main thread, so the dialog appears before the
				// background step starts.
				MessageFragment.this.showProgressDialog(MessageFragment.this.getTitle(), "正在读取所有消息，请稍候。。。");
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return loadInBackground((String[]) params);
			}

			protected String loadInBackground(String[] parames) {
				// The background step only queues the network request and returns null. The reply
				// comes later through the listeners, and each of them dismisses the dialog.
				MessageFragment.this.fetchSystemMessages();
				return null;
			}
		}.executeOnExecutor(cachedThreadPool, new String[0]);
	}

	private void fetchSystemMessages() {
		RemoteApi.getInstance().myMessage(
				getContext(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<Message>>() {
                            }.getType();
                            List<Message> res = gson.fromJson(result, type);
                            // An empty array means there are no messages, and the dialog's OK
                            // button closes the whole activity.
                            if (res.size() == 0) {// No message
                				if (MessageFragment.this.isActivityValid()) {
                					new AlertDialog.Builder(MessageFragment.this.getActivity())
                							.setTitle(R.string.title_activity_message)
                							.setMessage(R.string.dialog_message_not_exist)
                							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                								@Override
                								public void onClick(DialogInterface dialog, int which) {
                									MessageFragment.this.getActivity().finish();
                								}
                							}).create().show();
                				}
                            } else {
                                addItems(res);
                            }
                        } catch(Exception ex) {
                            // A parse or display failure is logged and shows the empty-state text
                            // in place of the list.
                            AppUtils.logException(ex);
                            emptyTextView.setVisibility(View.VISIBLE);
                        } finally {
                            dismissProgressDialog();
                        }
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.processVolleyError(getContext(), error);
						dismissProgressDialog();
					}
				}
		);
	}
	/**
	 * Default date style and locale. One instance is shared by every row, all drawn on the main
	 * thread.
	 */
	private DateFormat dateFormat = SimpleDateFormat.getDateInstance();

}
