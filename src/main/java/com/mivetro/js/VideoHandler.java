/*
 * Connects JavaScript running in a WebView to native video screens, downloads, purchases and
 * sharing. Calls from page script arrive on the WebView's bridge thread, so most entry points wrap
 * their Intent launches in wv.post so the screen starts from the UI thread. A purchase goes from
 * gotoPay to an order request, then to a parsed order, then to a PayItem handed to the chosen
 * IPayForCommodity; the shared pBar spinner is shown and closed around these steps, and the last
 * item is kept in currentPayItem. A download passes a VIP check and a permission step, then
 * requests video details, and the paid flag decides whether the file is fetched. Sharing builds a
 * web card and opens a share panel with two listener sets.
 */
package com.mivetro.js;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivetro.ChaptersActivity;
import com.mivetro.Constants;
import com.mivetro.ItemActivity;
import com.mivetro.R;
import com.mivetro.WebViewActivity;
import com.mivetro.db.DBHelper;
import com.mivetro.model.OrdersModel;
import com.mivetro.model.VideoHistory;
import com.mivetro.pay.IPayForCommodity;
import com.mivetro.pay.IPayItem;
import com.mivetro.pay.PayItem;
import com.mivetro.pay.PayManager;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;
import com.mivetro.video.LocalVideoPlayerActivity;
import com.mivetro.video.VideoFilterActivity;
import com.mivetro.video.VideoPayActivity;
import com.mivetro.video.VideoPlayActivity;
import com.mivetro.video.VideoSearchActivity;

public class VideoHandler  extends AbstractHandler implements Constants {
    private WebView wv;
    private Activity activity;
    /**
     * Null when built with the Activity-only constructor; downloadVideo checks it to choose where
     * the permission request goes.
     */
    private Fragment fragment;
    /**
     * Leaves fragment null, so permission requests from downloadVideo go through the activity.
     */
    public VideoHandler(WebView wv, Activity activity){
        this.wv = wv;
        this.activity = activity;
    }

    /**
     * The host activity is read once, here, and kept; the fragment is also kept so permission
     * requests can be routed through it.
     */
    public VideoHandler(WebView wv, Fragment fragment) {
        this(wv, fragment.getActivity());
        this.fragment = fragment;
    }

    private Activity getActivity() {
        return activity;
    }

    @JavascriptInterface
    public void gotoSearchPage(final String query) {
        // Posting hops from the bridge thread to the UI thread before starting the activity.
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), VideoSearchActivity.class);
                intent.putExtra("query", query);
                getActivity().startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void gotoFilterPage() {
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), VideoFilterActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }


    @JavascriptInterface
    public void gotoPlayPage(String videoId, String type){
        // Only the exact string "pl" opens the comment view; any other type, including null, plays
        // the video.
        if ("pl".equals(type)){//评论
            gotoCommentPage(videoId);
        }else {//播放
            gotoPlayPage(videoId);
        }
    }

    @JavascriptInterface
    public void gotoPlayPage(final String videoId){
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("videoId", videoId);
                getActivity().startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void gotoLocalPlayPage(final String videoId){
        // isDownloaded queries the local database on the calling thread; a stored row picks the
        // offline player, otherwise the streaming player opens.
        if(isDownloaded(videoId)==1){
            wv.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), LocalVideoPlayerActivity.class);
                    intent.putExtra("videoId", videoId);
                    getActivity().startActivity(intent);
                }
            });
        }else{
            wv.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("videoId", videoId);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    @JavascriptInterface
    public void gotoVideoPage(String videoId){
        // Alias kept for scripts that call this name; it behaves exactly like
        // gotoPlayPage(videoId).
        gotoPlayPage(videoId);
    }

    @JavascriptInterface
    public void gotoCommentPage(final String videoId){
        wv.post(new Runnable() {
            @Override
            public void run() {
                // Opens the same screen as playback and differs only by the video_show_comment
                // extra.
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("videoId", videoId);
                intent.putExtra("video_show_comment",true);
                getActivity().startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void gotoPayPage(final String videoId, final boolean prompt){
        // Returns without opening anything when isSame reports true for this id.
        if(isSame(videoId)){
            return;
        }
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), VideoPayActivity.class);
                intent.putExtra("videoId", videoId);
                intent.putExtra("prompt", prompt);
                // Started through the activity with request code 500, so the result arrives in the
                // activity's onActivityResult rather than a fragment's.
                getActivity().startActivityForResult(intent, 500);
            }
        });
    }

    @JavascriptInterface
    public void goBack(){
        getActivity().finish();
    }

    @JavascriptInterface
    public void downloadVideo(final String videoId){
        // Non-VIP users only see a toast; no permission request or network call is made.
        if(Utils.isVIP(getActivity())){
            // Both branches use request code 100 and the same follow-up runnable; only the object
            // that receives the permission result differs.
            if(fragment != null){
                Utils.permissionJudge(fragment,100,new Runnable() {
                    @Override
                    public void run() {
                        doDownloadVideo( videoId);
                    }
                });
            }else{
                Utils.permissionJudge(getActivity(),100,new Runnable() {
                    @Override
                    public void run() {
                        doDownloadVideo( videoId);
                    }
                });
            }
         }else{
            Toast.makeText(getActivity(),"您不是会员，无法下载视频，请购买会员后再尝试下载",Toast.LENGTH_LONG).show();
        }
    }


    @JavascriptInterface
    public int isDownloaded(String videoId){
        VideoHistory videoHistory =  DBHelper.getInstance().getVideo(videoId);
        if(videoHistory!=null){
            return 1;
        }else{
            return 0;
        }
    }

    @JavascriptInterface
    public void shareVideo(final String videoId, final String videoName, final String iconURL){
        String title = "不土不木规范短视频";
        String description =  videoName;
        // The share link is a fixed detail-page address with videoId appended, e.g. id "42" makes
        // it end in "?id=42".
        String url = "https://api.app.example/9.0.1/index.html#/videoDetail?id=" + videoId;
        doShare(title, description, url, iconURL);
    }

    @JavascriptInterface
    public void shareVideo(final String videoId){
        // Title and text come from app resources with a fixed page address; the null icon makes
        // doShare use the bundled app icon.
        String title = getActivity().getResources().getString(R.string.app_name);
        String description =  getActivity().getResources().getString(R.string.share_content);
        String url = "http://www.app.example/share.html";
        doShare(title, description, url, null);
    }

    @JavascriptInterface
    public void gotoSimilarVideoPage(String videoId){
    }

    @JavascriptInterface
    public void gotoItemDetailPage(final String bookId, final String itemId){
        Intent intent = null;
        // A null itemId selects the chapter list with bookType 0; otherwise the item screen gets
        // the itemid extra. This launch is not posted to the UI thread.
        if (itemId == null) {
            intent = new Intent(getActivity(), ChaptersActivity.class);
            intent.putExtra("bookType", 0);

        }else{
            intent = new Intent(getActivity(), ItemActivity.class);
            intent.putExtra("itemid",itemId);
        }

        // bookid is added in both branches.
        intent.putExtra("bookid",bookId);
        getActivity().startActivity(intent);
    }
    @JavascriptInterface
    public void payForVideo(final String videoId, final int type){
        if(Utils.notEmpty(videoId)){
            IPayForCommodity payForCommodity = null;
            // type 0 maps to createPay(1) and type 1 to createPay(0); any other type leaves
            // payForCommodity null, so gotoPay still requests an order but skips the payment step.
            if (type==0) {
                payForCommodity = PayManager.getInstance().createPay(1, getActivity());
            }else if(type==1){
                payForCommodity = PayManager.getInstance().createPay(0, getActivity());
            }
            gotoPay(videoId,payForCommodity);
        }else{
            Toast.makeText(getActivity(),"发生错误，请返回重试", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void policy(){
        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title_activity", "用户协议");
                intent.putExtra("url", "https://api.app.example/aec/video/policy.html");
                getActivity().startActivity(intent);
            }
        });
    }
    /**
     * A single dialog shared by showProgressBar and closeProgressBar; it is created on first use
     * and reused afterwards.
     */
    private ProgressDialog pBar;
    /**
     * Requests an order from the server and, on success, builds a PayItem and hands it to
     * payForCommodity; a null payForCommodity skips both check() and pay().
     */
    private void gotoPay(String videoId,final IPayForCommodity payForCommodity){
        if (payForCommodity!=null) {
            payForCommodity.check();
        }
        showProgressBar( "购买视频", "正在生成订单信息，请稍等。。。", false);

        // Only the activity and videoId are passed; the other string arguments are empty.
        ServiceBroker.getInstance().pay(getActivity(),"",videoId,"", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Closing first means the spinner is dismissed even if the parsing below
                    // throws.
                    closeProgressBar();
                    if (Utils.notEmpty(response)) {
                        OrdersModel ordersModel = new Gson().fromJson(response, OrdersModel.class);
                        // Only statusCode 7000 with couponState 0 continues to payment; a non-zero
                        // couponState shows the server's coupon message, and other codes go to
                        // Utils.statusValuesCode.
                        if (ordersModel.getStatusCode() == 7000) {
                            if ((ordersModel.getData().getCouponState()==0)) {
                                String orderId = ordersModel.getData().getOrderId();
                                String name = ordersModel.getData().getName();
                                String description = ordersModel.getData().getDescription();
                                // The price is formatted with Double.toString, e.g. 9.9 becomes
                                // "9.9" and 10 becomes "10.0".
                                String price = Double.toString( ordersModel.getData().getPrice());
                                String commodityId = ordersModel.getData().getCommodityId();

                                // The order is dropped if the activity is finishing or destroyed
                                // by the time the response arrives.
                                if (isActivityValid()) {
                                    // name fills two constructor slots and the last argument is
                                    // empty; the item is kept so getCurrentPayItem can return it
                                    // later.
                                    currentPayItem = new PayItem(orderId, commodityId, name, name, description, price,"");
                                    if (payForCommodity!=null && currentPayItem != null) {
                                        // This spinner is cancelable and stays open until
                                        // closeProgressBar runs or the user cancels it.
                                        showProgressBar( "打开支付工具中", "请稍后", true);
                                        payForCommodity.pay(currentPayItem);
                                    }
                                }
                            }else{
                                Toast.makeText(getActivity(),ordersModel.getData().getCouponMsg(),Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utils.statusValuesCode(getActivity(), ordersModel.getStatusCode(), ordersModel.getMsg());
                        }

                    }
                }catch (Exception e){
                    Utils.logException(e);
                }
            }
        } , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the spinner and shows a generic toast before passing the error to
                // Utils.processVolleyError.
                closeProgressBar();
                Toast.makeText(getActivity(),"生成订单失败，请重试",Toast.LENGTH_LONG).show();
                Utils.processVolleyError(getActivity(),error);
            }
        });
    }


    /**
     * True only when the activity exists and is not finishing; on API 17 and later it must also
     * not be destroyed, because isDestroyed is only available from that level.
     */
    protected boolean isActivityValid() {
        Activity activity = getActivity();
        boolean shown = activity != null && !activity.isFinishing();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // If shown is already false this returns false; otherwise it returns the negated
            // isDestroyed result.
            return !shown ? shown : !activity.isDestroyed();
        } else {
            return shown;
        }
    }

    /**
     * Validity is checked twice, before posting and again just before show, because the activity
     * may finish while the runnable waits.
     */
    public void showProgressBar(final String title, final String message,final boolean cancelable) {
        if (isActivityValid()) {

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if(pBar == null && getActivity()!=null){
                        // When the activity is embedded in a parent activity, the dialog is built
                        // on the parent; otherwise it uses this activity.
                        Activity parent = getActivity().getParent();
                        if(parent == null){
                            pBar = new ProgressDialog(getActivity());
                        }
                        else{
                            pBar = new ProgressDialog(parent);
                        }
                    }
                    if(pBar != null){
                        // An existing dialog is reconfigured on every call, so title, message and
                        // cancelable always match the most recent call.
                        pBar.setTitle(title);
                        pBar.setMessage(message);
                        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pBar.setCancelable(cancelable);
                        if (isActivityValid()) {
                            pBar.show();
                        }
                    }
                }
            });

        }
    }

    /**
     * Uses cancel rather than discarding the dialog, so pBar stays non-null and is reused;
     * exceptions thrown while cancelling are only logged.
     */
    public void closeProgressBar() {
        if (isActivityValid()) {

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (pBar!=null && pBar.isShowing() && isActivityValid()) {
                        try {
                            pBar.cancel();
                        }catch (Exception e) {
                            Utils.logException(e);
                        }

                    }
                }
            });

        }
    }


    /**
     * Null until gotoPay has built an item; it then holds the most recent one.
     */
    public IPayItem getCurrentPayItem() {
        return currentPayItem;
    }

    private IPayItem currentPayItem;




    /**
     * Fetches video details and starts a download only when the response marks the video as paid
     * and includes a url.
     */
    public void doDownloadVideo(final String videoId) {
        ServiceBroker.getInstance().getVideoDetail(getActivity(),videoId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(Utils.notEmpty(response)){
                    JsonObject object = new Gson().fromJson(response,JsonObject.class);
                    // Only status 7000 with paid true starts a download. Other statuses end
                    // silently.
                    if(object.get("statusCode").getAsInt()==7000){
                        JsonObject data = object.getAsJsonObject("data");
                        boolean paid = data.get("paid").getAsBoolean();
                        if(paid){
                            String name = data.get("name").getAsString();
                            // A missing or JSON-null description becomes "", while a missing or
                            // JSON-null url becomes null, which ends the method with no download
                            // and no message.
                            String desc = data.has("description") && !data.get("description").isJsonNull() ? data.get("description").getAsString() : "";
                            int duration = data.get("duration").getAsInt();
                            String url = data.has("url") && !data.get("url").isJsonNull() ? data.get("url").getAsString() : null;
                            if(url!=null) {
                                VideoHistory videoHistory = new VideoHistory();
                                videoHistory.setId(videoId);
                                videoHistory.setName(name);
                                videoHistory.setIntroduce(desc);
                                // Duration is stored as text, e.g. 95 becomes "95".
                                videoHistory.setDuration(String.valueOf(duration));
                                Utils.downloadShortVideo(getActivity(),videoHistory,url);
                            }
                        }else{
                            Toast.makeText(getActivity(),"需要先购买才能下载视频",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.processVolleyError(getActivity(),error);
            }
        });
    }

    private void doShare(final String title, String description,String url, final String iconURL) {
        // The share panel offers these five targets in this order.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE};
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // A null iconURL uses the bundled app drawable; otherwise the thumbnail is loaded from the
        // given URL.
        if(iconURL == null){
            web.setThumb(new UMImage(getActivity(), R.drawable.appicon108));
        }else{
            web.setThumb(new UMImage(getActivity(), iconURL));
        }
        // Two listener sets are attached: the callback marks the activity result on success, and
        // the listener list shows the success, failure and cancel toasts.
        new ShareAction(getActivity()).setDisplayList(displaylist)
                .withText(description)
                .withMedia(web)
                .setCallback(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if(getActivity()!=null){
                            // The switch has only a default branch, so every target sets RESULT_OK
                            // on the host activity.
                            switch (share_media){
                                default:
                                    getActivity().setResult(Activity.RESULT_OK);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if(getActivity()!=null){
                            Toast.makeText(getActivity(), "分享失败.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if(getActivity()!=null){
                            Toast.makeText(getActivity(), "取消分享.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setListenerList(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if(getActivity()!=null){
                    Toast.makeText(getActivity(), "分享成功.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if(getActivity()!=null){
                    Toast.makeText(getActivity(), "分享失败.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if(getActivity()!=null){
                    Toast.makeText(getActivity(), "取消分享.", Toast.LENGTH_SHORT).show();
                }
            }
        }).open();

    }
}
