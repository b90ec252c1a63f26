/*
 * Exposes addUserToChatGroup to a web page; the method only passes groupId through the inherited
 * isSame check, keeping the activity from construction.
 */
package com.mivetro.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class EnrollHandler extends AbstractHandler {
    private Activity activity;

    public EnrollHandler(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void addUserToChatGroup(String groupId) {

        //防止重复点击
        if(isSame(groupId)) {
            return;
        }

    }
}
