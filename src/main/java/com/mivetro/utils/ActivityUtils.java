/*
 * Opens another activity from an explicit Intent, always with the same right-enter, left-exit
 * slide animation, and does nothing when the activity is null. The overloads differ only in how
 * the payload travels. An int, String or Serializable goes under the "flag" key, a Parcelable
 * under "data", and a Bundle is merged into the extras. The receiving activity must read the same
 * key with the matching typed getter. The ForResult variants pass requestCode so the caller's
 * onActivityResult can tell which launch returned.
 */
package com.mivetro.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.mivetro.R;

import java.io.Serializable;

public class ActivityUtils {

	/**
	 * A null activity makes this a silent no-op rather than an exception.
	 */
	public static void startActivity(Activity activity, Class<?> clazz) {
		if (null != activity) {
			activity.startActivity(new Intent(activity, clazz));
			// overridePendingTransition has to follow startActivity directly so it applies to this
			// transition and not to a later one.
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivity(Activity activity, Class<?> clazz,
			int flag) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			// The target reads this with getIntExtra("flag", default).
			intent.putExtra("flag", flag);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivity(Activity activity, Class<?> clazz,
			Serializable s) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			// This uses the same "flag" key as the int and String overloads, so the target must
			// know which type was sent and call getSerializableExtra.
			intent.putExtra("flag", s);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivity(Activity activity, Class<?> clazz,
			String s) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			intent.putExtra("flag", s);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}
	public static void startActivity(Activity activity, Class<?> clazz,
			Bundle b) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			// All entries of the bundle are copied into the Intent extras, under their own keys.
			intent.putExtras(b);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}
	public static void startActivity(Activity activity, Class<?> clazz,
			Parcelable s) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			// Parcelables go under "data", not "flag".
			intent.putExtra("data", s);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}
	public static void startActivityForResult(Activity activity,
			Class<?> clazz, int requestCode) {
		if (null != activity) {
			// The requestCode comes back in onActivityResult. Android returns a result only when
			// the code is zero or more.
			activity.startActivityForResult(new Intent(activity, clazz),
					requestCode);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivityForResult(Activity activity,
			Class<?> clazz, int flag, int requestCode) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			intent.putExtra("flag", flag);
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivityForResult(Activity activity,
			Class<?> clazz, String s, int requestCode) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			intent.putExtra("flag", s);
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivityForResult(Activity activity,
			Class<?> clazz, Serializable s, int requestCode) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			intent.putExtra("flag", s);
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivityForResult(Activity activity,
			Class<?> clazz, Bundle b, int requestCode) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			intent.putExtras(b);
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

	public static void startActivityForResult(Activity activity,
			Class<?> clazz, int flag, Bundle b, int requestCode) {
		if (null != activity) {
			Intent intent = new Intent(activity, clazz);
			// The int flag is written first and the bundle merged after it. A "flag" entry inside
			// the bundle therefore replaces the int.
			intent.putExtra("flag", flag);
			intent.putExtras(b);
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(R.anim.right_slide_enter_anim,
					R.anim.left_slide_exit_anim);
		}
	}

}
