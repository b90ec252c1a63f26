/*
 * Builds a web share of appShareUrl, titled with the app name and carrying the share text and the
 * app icon, then opens the share board limited to five platforms. Only onResult sets RESULT_OK.
 * Errors and cancels just finish, which leaves the caller the default cancelled result.
 */
package com.mivetro;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares the app's download page through the share board. A completed share returns RESULT_OK;
 * any outcome closes the screen.
 */
public class ShareActivity extends Activity implements AppConstants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMWeb web = new UMWeb(appShareUrl);
        web.setTitle(getString(R.string.app_name));
        web.setDescription(getString(R.string.share_content));
        web.setThumb(new UMImage(this, R.drawable.appicon108));
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withText(getString(R.string.share_content))
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // Nothing happens when sharing starts; the screen stays until one of the three
                    // outcomes arrives.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The result is set before finish so the caller receives it.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        finish();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        finish();
                    }
                }).open();
    }
}
