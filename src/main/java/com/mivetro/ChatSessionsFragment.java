package com.mivetro;

/**
 * The chat tab: the page listing the user's chat sessions. Opening a session goes through the
 * page's bridge to ChatActivity.
 */
public class ChatSessionsFragment extends ChatFragment {

    @Override
    protected void loadContentFromIntent() {
        getWebView().loadUrl(chatUrl);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.tab_chat);
    }
}
