// Stand-in for EaseUI's EaseConversationListFragment: a title bar and the in-memory conversations
// that have messages, the newest conversation first; tapping one is reported to the item click listener.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	protected EaseTitleBar titleBar;
	private ListView conversationList;
	private ArrayAdapter<String> adapter;
	private List<EMConversation> shown = new ArrayList<EMConversation>();
	private EaseConversationListItemClickListener itemClickListener;

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new EaseTitleBar(getActivity());
		conversationList = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		conversationList.setAdapter(adapter);
		root.addView(titleBar);
		root.addView(conversationList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpView();
	}

	protected void setUpView() {
		conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemClickListener != null) itemClickListener.onListItemClicked(shown.get(position));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		shown = loadConversationList();
		adapter.clear();
		for (EMConversation conversation : shown) {
			// Each row shows only the user name, with no last message, time or unread count as in
			// EaseUI's list.
			adapter.add(conversation.getUserName());
		}
	}

	/** The conversations that have messages, the newest conversation first. */
	protected List<EMConversation> loadConversationList() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations()) {
			if (conversation.getLastMessage() != null) list.add(conversation);
		}
		// Reversing the order in which conversations were created puts the most recently created
		// one first. A new message in an older conversation does not move it up, unlike EaseUI,
		// which sorts by the time of each conversation's last message.
		Collections.reverse(list);
		return list;
	}
}
