/*
 * Umeng share callback created by the share response listener. It reaches the fragment through
 * that listener's itemFragment field. Start and result events take no action for any platform. An
 * error or a cancel shows a short toast, each only if the fragment still has an activity.
 */
package com.mivetro;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    
    final ShareResponseListener responseListener;
    
    ShareListener(ShareResponseListener responseListener) {
        this.responseListener = responseListener;
    }
    
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }
    
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        switch(share_media){
            case WEIXIN:
                break;
            case SINA:
                break;
            case WEIXIN_CIRCLE:
                break;
            case QQ:
                break;
            case QZONE:
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // getActivity returns null once the fragment is detached, and a toast needs a context, so
        // the message is skipped in that case.
        if (responseListener.itemFragment.getActivity() != null) {
            Toast.makeText(responseListener.itemFragment.getActivity(), "分享失败.", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (responseListener.itemFragment.getActivity() != null) {
            Toast.makeText(responseListener.itemFragment.getActivity(), "取消分享.", Toast.LENGTH_SHORT).show();
        }
    }
}
