/*
 * Turns the server's share-link reply into a Umeng share panel. After the fragment and response
 * pass the validity check, the JSON is parsed with Gson. On status 7000, the returned relative
 * URL, the description, a fixed title and the app icon become a web share offered on five
 * platforms. Other statuses go to the shared status handler, and a null parse result is ignored.
 */
package com.mivetro;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.utils.Utils;

class ShareResponseListener implements Response.Listener<String> {
    
    final ItemFragment itemFragment;
    
    ShareResponseListener(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }
    
    @Override
    public void onResponse(String s) {
        if (itemFragment.isActivityAndResponseValid(s)) {
            Gson gson = new Gson();
            StatusCodeContent contents = gson.fromJson(s, StatusCodeContent.class);
            if (contents != null) {
                if (contents.getStatusCode() == 7000) {
                    String targetURL = contents.getData().getUrl();
                    // The server returns a path, so a fixed host is prefixed to form the full link
                    // the share opens.
                    targetURL = "https://api2.app.example" + targetURL;
                    String content = contents.getData().getDescription();
                    String title = "来自示例应用的分享";
                    
                    // Only these five platforms appear in the panel, in this order.
                    SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                            {
                                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                            };
                    
                    UMWeb web = new UMWeb(targetURL);
                    web.setTitle(title);//标题
                    web.setDescription(content);//描述
                    web.setThumb(new UMImage(itemFragment.getActivity(), R.drawable.appicon108));
                            
                    // The description is sent both as text and as the web page description.
                    // Passing this listener lets ShareListener reach the fragment for its toasts.
                    new ShareAction(itemFragment.getActivity()).setDisplayList(displaylist)
                            .withText(content)
                            .withMedia(web)
                            .setListenerList(new ShareListener(this)).open();
                } else {
                    Utils.statusValuesCode(itemFragment.getActivity(), contents.getStatusCode(), contents.getMsg());
                }
            }
        }
    }
}
