package com.mivetro.widget;

import android.content.Context;

/**
 * The full-screen image and page dialog under the name the atlas screens use.
 */
public class ZoomableDialog extends FullScreenImageDialog {

    public ZoomableDialog(Context context) {
        super(context);
    }
}
