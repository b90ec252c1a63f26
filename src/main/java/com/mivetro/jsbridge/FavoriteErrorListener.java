/*
 * Volley error callback for the add-to-favorites request. It only logs the error through AppUtils,
 * so the user sees no message when the request fails.
 */
package com.mivetro.jsbridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.util.AppUtils;

class FavoriteErrorListener implements Response.ErrorListener {
    final FavoriteConfirmListener confirmListener;

    FavoriteErrorListener(final FavoriteConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.logException(error);
	}
}
