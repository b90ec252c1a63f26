/*
 * Volley error callback for the share-link request. The error is always logged, but the long toast
 * appears only while the fragment's activity is still valid.
 */
package com.mivetro;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.utils.Utils;

class ShareErrorListener implements Response.ErrorListener {
    
    final ItemFragment itemFragment;
    
    ShareErrorListener(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Utils.logVolleyError(volleyError);
        if (itemFragment.isActivityValid())
            Toast.makeText(itemFragment.getContext(), "生成分享链接失败，请重试", Toast.LENGTH_LONG).show();
    }
}
