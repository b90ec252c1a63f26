/*
 * Static helpers that launch another activity from a given activity, optionally for a result and
 * optionally carrying one extra or a Bundle, and then apply the same right-slide-in,
 * left-slide-out transition. Every helper does nothing when the calling activity is null. Data
 * reaches the target only through Intent extras: int, String and Serializable values go under the
 * key "flag", a Parcelable goes under "data", and Bundle contents keep their own keys, so the
 * receiving activity must read the matching key.
 */
package com.mivetro.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.mivetro.R;

import java.io.Serializable;

/**
 * Comments:页面跳转的
 */
public class ActivityUtils {


    /**
     * Builds an explicit intent for cls. The transition override must come after the start call,
     * because it applies to the transition that call has just begun.
     */
    public static void startActivity(Activity mySelf, Class<?> cls) {
        if (mySelf != null) {
            mySelf.startActivity(new Intent(mySelf, cls));
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }


    /**
     * The requestCode comes back to the calling activity's onActivityResult, so it should differ
     * from other request codes that activity uses.
     */
    public static void startActivityForResult(Activity mySelf, Class<?> cls, int requestCode) {
        if (mySelf != null) {
            mySelf.startActivityForResult(new Intent(mySelf, cls), requestCode);

            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    public static void startActivity(Activity mySelf, Class<?> cls, int flag) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("flag", flag);
            mySelf.startActivity(itn);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    public static void startActivityForResult(Activity mySelf, Class<?> cls, int flag,
                                              int requestCode) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("flag", flag);
            mySelf.startActivityForResult(itn,requestCode);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    /**
     * A String argument picks the String overload rather than this one, since String is the more
     * specific type. Both store the value under "flag", so the receiver reads it the same way.
     */
    public static void startActivity(Activity mySelf, Class<?> cls, Serializable flag) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("flag", flag);
            mySelf.startActivity(itn);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    public static void startActivityForResult(Activity mySelf, Class<?> cls, String flag,
                                              int requestCode) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("flag", flag);
            mySelf.startActivityForResult(itn, requestCode);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    public static void startActivity(Activity mySelf, Class<?> cls, String flag) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("flag", flag);
            mySelf.startActivity(itn);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    public static void startActivityForResult(Activity mySelf, Class<?> cls,
                                              Serializable flag,
                                              int requestCode) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("flag", flag);
            mySelf.startActivityForResult(itn, requestCode);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    /**
     * putExtras copies each key of b into the intent, so the target reads the values by the
     * Bundle's own keys rather than by "flag".
     */
    public static void startActivity(Activity mySelf, Class<?> cls, Bundle b) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtras(b);
            mySelf.startActivity(itn);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    public static void startActivityForResult(Activity mySelf, Class<?> cls,
                                              Bundle b,
                                              int requestCode) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtras(b);
            mySelf.startActivityForResult(itn, requestCode);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    /**
     * Unlike the other single-value helpers, this one stores the Parcelable under "data" and not
     * under "flag".
     */
    public static void startActivity(Activity mySelf, Class<?> cls, Parcelable object) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("data", object);
            mySelf.startActivity(itn);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }

    /**
     * flag is written before the Bundle is merged, so a "flag" entry inside b replaces the int.
     * For example, flag 3 with b holding flag 7 delivers 7.
     */
    public static void startActivityForResult(Activity mySelf, Class<?> cls, int flag, Bundle b,
                                              int requestCode) {
        if (mySelf != null) {
            Intent itn = new Intent(mySelf, cls);
            itn.putExtra("flag", flag);
            itn.putExtras(b);
            mySelf.startActivityForResult(itn, requestCode);
            mySelf.overridePendingTransition(R.anim.right_slide_enter_anim, R.anim.left_slide_exit_anim);
        }
    }


}
