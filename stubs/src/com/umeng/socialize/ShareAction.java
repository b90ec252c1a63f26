// Stand-in for Umeng U-Share's ShareAction: open() shows the share board listing the platforms;
// with no platform SDK or client here, sharing to the chosen platform is reported to the listeners
// as onStart then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
	private String text;
	private UMWeb media;
	private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		media = web;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		listeners.add(listener);
		return this;
	}

	public ShareAction setListenerList(UMShareListener... list) {
		listeners.addAll(Arrays.asList(list));
		return this;
	}

	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = displayList[i].name();
		}
		// The items are the enum names in display-list order, such as WEIXIN_CIRCLE, and the share
		// text becomes the dialog title, unlike U-Share's share board.
		new AlertDialog.Builder(activity).setTitle(text).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(displayList[which]);
			}
		}).show();
	}

	private void share(SHARE_MEDIA platform) {
		Throwable error = new IllegalStateException(platform + " client is not available: " + media);
		for (UMShareListener l : listeners) {
			l.onStart(platform);
			l.onError(platform, error);
		}
	}
}
