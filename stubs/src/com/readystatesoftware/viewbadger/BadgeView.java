// Stand-in for android-viewbadger's BadgeView: MeFragment only declares a field of this type and never
// makes one, so a plain TextView is all it needs.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {
	public BadgeView(Context context) {
		super(context);
	}
}
