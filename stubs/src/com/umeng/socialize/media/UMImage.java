// Stand-in for Umeng U-Share's UMImage: a share thumbnail, from a drawable resource or a URL. No share
// is ever sent from here, so the image is never loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}
}
