/*
 * Exposes addUserToChatGroup to web pages, dropping repeated calls with the same group id through
 * isRepeatClick; the activity is kept in a field.
 */
package com.mivetro.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class ChatGroupBridge extends RepeatClickFilter {

    private Activity activity;

  public ChatGroupBridge(Activity activity) {
    this.activity = activity;
  }

  @JavascriptInterface
  public void addUserToChatGroup(String groupId) {
    if (isRepeatClick(groupId)) {
      return;
    }
  }

}
