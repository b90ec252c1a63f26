/*
 * Volley error callback for fragment requests. It hides the progress bar first so the screen is
 * not left waiting, then logs the error.
 */
package com.mivetro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class CloseProgressErrorListener implements Response.ErrorListener {

    final ItemFragment itemFragment;

    CloseProgressErrorListener(ItemFragment itemFragment) {
        this.itemFragment= itemFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        itemFragment.closeProgressBar();
        Utils.logVolleyError(error);
    }
}
