package com.mivetro;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    public WBShareActivity() {
    }

    /**
     * finish() runs in finally, so the activity closes on success, after a swallowed
     * NullPointerException, and before any other exception propagates.
     */
    @Override
    public void onResponse(BaseResponse response) {
        try {
            super.onResponse(response);
        } catch (NullPointerException e) {
            // Ignore a failing share callback; the activity is closed either way
            return;
        } finally {
            finish();
        }
    }
}
