/*
 * A web view activity whose content is a ChatFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ChatActivity extends WebViewActivity {
    @Override
    protected Fragment createFragment() {
        return new ChatFragment();
    }
}
