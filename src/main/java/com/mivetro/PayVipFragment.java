/*
 * Runs the membership purchase screen: a web page with a script bridge, a dialog for choosing a
 * payment option, order creation over HTTP, and a socket check that the paid order went through.
 * showPayDialog picks a PayProcessor, gotoPay creates the order and hands a PayItemImpl to that
 * processor, and a PayResult event with status 0 then starts PayRequestThread. That thread sends
 * the order id over a socket while a 60-second TimeoutTask runs beside it, and the shared
 * responded flag decides which of the two posts to resultHandler. resultHandler refreshes the
 * stored VIP info and may finish the activity with RESULT_OK and the order id.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.jsbridge.PayVipJsBridge;
import com.mivetro.model.OrdersModel;
import com.mivetro.model.StatusUserVipModel;
import com.mivetro.model.UserVip;
import com.mivetro.net.SocketDataHelper;
import com.mivetro.pay.PayItemImpl;
import com.mivetro.pay.PayItemInfo;
import com.mivetro.pay.PayProcessor;
import com.mivetro.pay.PayProcessorFactory;
import com.mivetro.pay.PayResult;
import com.mivetro.util.AppUtils;
import com.mivetro.util.UpdateManager2;
import com.mivetro.scoket.PayClient;
import com.mivetro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 购买会员
 */
public class PayVipFragment extends WebViewFragment {
    /**
     * Built in gotoPay from the created order; its order id is read later when the socket check
     * starts and when the activity returns its result.
     */
    private PayItemInfo payItem;             // 支付信息对象
    /**
     * Chosen by showPayDialog before gotoPay runs; gotoPay hands the order to it only when it is
     * non-null.
     */
    private PayProcessor payChannel = null;  // 支付
    /**
     * Set to 0 or 1 by whichever option the user taps in the payment dialog.
     */
    private int payType;

    /**
     * Held on the fragment, not locally, so resultHandler's failure branch can close it as well as
     * the thread that opened it.
     */
    private SocketChannel socketChannel;
    /**
     * A new Timer is created for each check attempt; both the thread's finally block and the
     * timeout task cancel it.
     */
    private Timer timer;
    /**
     * Cancelled before a new one is scheduled, so a task from an earlier attempt no longer runs.
     */
    private TimerTask timeoutTask;
    /**
     * Reset to false by gotoPay; checked and then set by the check thread and by the timeout task,
     * so whichever reaches it second sees true and does not post a second message to
     * resultHandler.
     */
    private boolean responded = false;

    private boolean payFinished;

    /**
     * 提交订单
     * @param commodityId
     */
    public void gotoPay(String commodityId) {
        // The request goes out when commodityId is non-empty or when no activity is attached;
        // otherwise the else branch asks the user to pick an item.
        if (AppUtils.notEmpty(commodityId) || getActivity() == null) {
            // Clears the flag from any earlier attempt so the next check or timeout may post its
            // result.
            responded = false;

            showProgressDialog("创建订单中", "请稍后。。。", false);
            // Creates the order on the server; both callbacks run later and close the progress
            // dialog shown above.
            RemoteApi.getInstance().pay(getActivity(), commodityId, "", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (AppUtils.notEmpty(response)) {
                                    Gson gson = new Gson();
                                    OrdersModel ordersModel = gson.fromJson(response, OrdersModel.class);

                                    // Only status 7000 continues to a payment; any other code is
                                    // passed with the server message to AppUtils.statusValuesCode.
                                    if (ordersModel.getStatusCode() == 7000) {
                                        // A couponState of 0 leads to payment; any other value
                                        // shows the server's coupon message instead.
                                        if (ordersModel.getData().getCouponState() == 0) {
                                            String orderId = ordersModel.getData().getOrderId();
                                            String title = ordersModel.getData().getName();
                                            String description = ordersModel.getData().getDescription();
                                            // The double price is turned into text, so a price of
                                            // 30 becomes "30.0" in the pay item.
                                            String amount = Double.toString(ordersModel.getData().getPrice());
                                            String commodityId = ordersModel.getData().getCommodityId();

                                            // Skips building the item if the fragment has lost its
                                            // activity by the time the response arrives.
                                            if (isActivityValid()) {
                                                // Uses the commodity id from the response, not the
                                                // method argument, and the screen title; the last
                                                // field is an empty string.
                                                payItem = new PayItemImpl(
                                                        orderId,
                                                        commodityId,
                                                        title,
                                                        getTitleText(),
                                                        description,
                                                        amount,
                                                        "");

                                                if (payChannel != null && payItem != null) {
                                                    // This second dialog is also closed by the finally
                                                    // block once pay() returns.
                                                    showProgressDialog("打开支付工具中", "请稍后", false);
                                                    payChannel.pay(payItem);
                                                }
                                            }
                                        } else {
                                                // Shows the server's coupon message and does not
                                                // start a payment.
                                                Toast.makeText(getActivity(), ordersModel.getData().getCouponMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        AppUtils.statusValuesCode(getActivity(), ordersModel.getStatusCode(), ordersModel.getMsg());
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed response or a missing data object ends up here and
                                // is only logged.
                                AppUtils.logException(e);
                            } finally {
                                // Runs on every path, so the dialog from gotoPay is closed whether
                                // parsing succeeds, fails or throws.
                                closeProgressBar();
                            }
                        }
                    }

                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse (VolleyError volleyError){
                            // Closed first so the dialog does not stay up after a failed request.
                            closeProgressBar();
                            if (isActivityValid()) {
                                Toast.makeText(getContext(), "生成订单失败，请重试", Toast.LENGTH_LONG).show();
                            }

                            // Passes the error on even when the activity is gone; only the toast
                            // depends on a live activity.
                            AppUtils.processVolleyError(getContext(), volleyError);
                        }
                    }
            );
        } else {
            Toast.makeText(getActivity(), "请选择其中一项", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 比较明细会员信息是否一致
     * @param userVip
     * @param prefer
     * @return
     */
    public boolean isVipInfoSame(UserVip userVip, UserVip prefer) {
        // Both expiry time and level must match; equal expiry with level 1 stored and level 2 from
        // the server gives false, which resultHandler takes to mean the purchase has taken effect.
        // Neither argument may be null.
        long preferExpiredAt = prefer.getExpiredAt();
        int preferVipLevel = prefer.getVipLevel();

        long vipExpiredAt = userVip.getExpiredAt();
        int vipLevel = userVip.getVipLevel();

        return (preferExpiredAt == vipExpiredAt) && (preferVipLevel == vipLevel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected String getTitleText() {
        return "购买会员";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When an intent is present, its "title_activity" extra sets the title; a statistics event
        // is recorded on each call.
        Intent intent = getActivityIntent();
        AppUtils.addStatistics("purchasingMember", null);
        if (intent != null) {
            setTitle(intent.getStringExtra("title_activity"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets onEventMainThread receive PayResult events; onDestroy undoes it so the
        // bus stops delivering to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Status -1 and -2 only
     * close the progress dialog; 0 starts the socket check for the current order, if gotoPay has
     * built a pay item. Other values do nothing.
     */
    public void onEventMainThread(PayResult resp) {
        switch (resp.getStatus()) {
            case -1:
                closeProgressBar();
                break;
            case -2:
                closeProgressBar();
                break;
            case 0:
                if (payItem != null) {
                    showProgressDialog("购买中", "请稍后", false);
                    // Network work runs on its own thread; its outcome reaches the UI through
                    // resultHandler.
                    new PayRequestThread(payItem.getOrderId()).start();
                }
                break;
        }
    }

    /**
     * Asks the server over a plain socket whether the order went through: it sends the order id,
     * waits for one reply, and turns "ok" into message 1 and anything else, an exception included,
     * into 0.
     */
    class PayRequestThread extends Thread {
        /**
         * One Message per thread, filled in and sent from the finally block.
         */
        Message msg = new Message();
        public String orderId;
        private String response;

        public PayRequestThread(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            try {
                // Blocking open and connect; a failure here jumps to the catch and then reports 0.
                PayVipFragment.this.socketChannel = SocketChannel.open();
                SocketAddress sAddress = new InetSocketAddress("api2.vipapp.example", 10000);
                PayVipFragment.this.socketChannel.connect(sAddress);

                // A fresh timer each run; a timeout task from an earlier run is cancelled before
                // the new one is scheduled.
                PayVipFragment.this.timer = new Timer();
                if (PayVipFragment.this.timer != null) {
                    if (PayVipFragment.this.timeoutTask != null) {
                        PayVipFragment.this.timeoutTask.cancel();
                    }
                    PayVipFragment.this.timeoutTask = new TimeoutTask();
                    // First run after 60,000 ms, then every 1 ms; the task cancels the timer on
                    // its first run, so in effect it fires once.
                    PayVipFragment.this.timer.schedule(PayVipFragment.this.timeoutTask, 1000 * 60, 1);
                }

                // 向服务端发送订单号
                SocketDataHelper.sendData(socketChannel, orderId);

                // Blocks until the server answers; closing the channel from another thread, as
                // resultHandler's failure branch does, ends this wait with an exception.
                response = SocketDataHelper.receiveData(socketChannel);
                AppUtils.logEMessage(response + "dada");

            } catch (Exception ex) {
                AppUtils.logException(ex);
            } finally {
                // 取消计时
                if (PayVipFragment.this.timer != null) {
                    // Cancelling here keeps a timeout that has not fired yet from posting 0 after
                    // the real reply.
                    try {
                        PayVipFragment.this.timer.cancel();
                        PayVipFragment.this.timer.purge();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }

                // Only the exact text "ok" counts; null, an empty reply or "OK" all give 0.
                if (AppUtils.notEmpty(response) && response.equals("ok")) {
                    msg.what = 1;
                } else {
                    msg.what = 0;
                }

                // If the timeout already posted, this result is dropped even when it is "ok".
                if (!responded) {
                    resultHandler.sendMessage(msg);
                }
                responded = true;

                try {
                    // Any failure while closing, a channel that was never opened included, is only
                    // logged.
                    socketChannel.close();
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }
        }
    }

    /**
     * Posts 0 to resultHandler when the check has not answered within a minute, then stops its own
     * timer so the 1 ms period never fires again.
     */
    class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;

            if (!responded) {
                resultHandler.sendMessage(msg);
            }
            // Marks the attempt as answered so a later socket reply does not post too.
            responded = true;

            if (timer != null) {
                try {
                    timer.cancel();
                    timer.purge();
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }
        }
    }

    /**
     * Same check flow as PayRequestThread, but it sends and reads through PayClient, logs through
     * Utils and schedules MyTimeTask; it shares the fragment's socketChannel, timer, timeoutTask
     * and responded fields.
     */
    class MyThread extends Thread {
        Message msg = new Message();
        public String orderId;
        private String response;

        public MyThread(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            try {
                PayVipFragment.this.socketChannel = SocketChannel.open();
                SocketAddress sAddress = new InetSocketAddress("api2.vipapp.example", 10000);
                PayVipFragment.this.socketChannel.connect(sAddress);

                PayVipFragment.this.timer = new Timer();
                if (PayVipFragment.this.timer != null) {
                    if (PayVipFragment.this.timeoutTask != null) {
                        PayVipFragment.this.timeoutTask.cancel();
                    }
                    PayVipFragment.this.timeoutTask = new MyTimeTask();
                    // Same 60-second first delay and 1 ms period as the other thread.
                    PayVipFragment.this.timer.schedule(PayVipFragment.this.timeoutTask, 1000 * 60, 1);
                }

                // 向服务端发送订单号
                PayClient.sendData(socketChannel, orderId);

                response = PayClient.receiveData(socketChannel);
                Utils.logEMessage(response + "dada");

            } catch (Exception ex) {
                Utils.logException(ex);
            } finally {
                // 取消计时
                if (PayVipFragment.this.timer != null) {
                    try {
                        PayVipFragment.this.timer.cancel();
                        PayVipFragment.this.timer.purge();
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }

                // Same rule: only an exact "ok" reply maps to 1.
                if (Utils.notEmpty(response) && response.equals("ok")) {
                    msg.what = 1;
                } else {
                    msg.what = 0;
                }

                if (!responded) {
                    resultHandler.sendMessage(msg);
                }
                responded = true;

                try {
                    socketChannel.close();
                } catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
    }

    /**
     * Timeout partner of MyThread: it posts 0 under the same responded check, then cancels the
     * timer.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;

            if (!responded) {
                resultHandler.sendMessage(msg);
            }
            responded = true;

            if (timer != null) {
                try {
                    timer.cancel();
                    timer.purge();
                } catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
    }

    /**
     * 点击购买时 显示购买选项
     */
    public void showPayDialog(final String commodityId1) {
        // Needs an attached activity, since getActivity() is used directly here.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.pay_vip_dialog_item, null, false);
        // show() builds and displays the dialog; the click listeners dismiss it through this
        // reference.
        final Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).show();

        // 支付宝购买
        LinearLayout aliPayLinearLayout = (LinearLayout)view.findViewById(R.id.ali_pay_vip_dialog_Linear);
        // Each option is wired only if its row exists in the inflated layout.
        if (aliPayLinearLayout != null) {
            aliPayLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                        // Without a saved token the user is sent to log in and no order is
                        // created.
                        if (AppUtils.tokenExists(getActivity())) {
                            PayVipFragment.this.payType = 0;
                            // payType and processor are set before gotoPay so the order response
                            // can go straight to this processor.
                            PayVipFragment.this.payChannel = PayProcessorFactory.getInstance().createPay(0, getActivity());

                            gotoPay(commodityId1);
                        } else {
                            startLoginActivity();
                        }
                }
            });
        }

        // 微信购买
        LinearLayout wxPayLinearLayout = (LinearLayout)view.findViewById(R.id.wx_pay_vip_dialog_Linear);
        if (wxPayLinearLayout != null) {
            wxPayLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                        if (AppUtils.tokenExists(getActivity())) {
                            // This option also requires AppUtils.isHasWx to pass; otherwise a
                            // toast explains why and nothing is ordered.
                            if (AppUtils.isHasWx(PayVipFragment.this.getActivity())) {
                                PayVipFragment.this.payType = 1;
                                PayVipFragment.this.payChannel = PayProcessorFactory.getInstance().createPay(1, PayVipFragment.this.getActivity());    	// 微信支付

                                gotoPay(commodityId1);
                            } else {
                                Toast.makeText(getActivity(), "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            startLoginActivity();
                        }
                }
            });
        }

        // 关闭
        TextView dissmissTextView = (TextView)view.findViewById(R.id.pay_vip_dialog_dismiss_TextView);
        if (dissmissTextView != null) {
            dissmissTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment, and messages from the socket and timer threads are handled
     * there. what 1 means the server replied "ok"; 0 means no such reply.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage (Message msg){
            // The progress dialog shown by onEventMainThread is closed before either branch.
            closeProgressBar();

            if (isActivityValid()) {
                if (msg.what == 1) {
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                    // On success the VIP info is fetched again and saved, but the activity
                    // finishes with RESULT_OK and the order id whether or not the fetch succeeds.
                    RemoteApi.getInstance().getUserVipInfo(getActivity(),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String respUserInfo) {
                                    // If the response is not valid, the activity stays open.
                                    if (isActivityAndResponseValid(respUserInfo)) {

                                    Gson gson = new Gson();
                                    StatusUserVipModel statusUserVipModel = gson.fromJson(respUserInfo, StatusUserVipModel.class);

                                    // Only a 7000 status with a non-null UserVip updates the
                                    // stored info; after any other status the activity still
                                    // finishes.
                                    if (statusUserVipModel.getStatusCode() == 7000) {
                                        UserVip userVip = statusUserVipModel.getUserVip();

                                        if (userVip != null) {
                                            String userVipJson = gson.toJson(userVip, UserVip.class);
                                            AppUtils.saveUserVipInfo(userVipJson, getActivity());
                                        }
                                    }

                                    Intent intent = new Intent();
                                    // payItem is set here because the check thread starts only
                                    // when it is non-null.
                                    intent.putExtra("orderId", payItem.getOrderId());
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // A failed fetch is logged and the activity still finishes
                                    // with RESULT_OK.
                                    AppUtils.logException(volleyError);

                                    if (isActivityValid()) {
                                        Intent intent = new Intent();
                                        intent.putExtra("orderId", payItem.getOrderId());
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().finish();
                                    }
                                }
                            });
                } else {
                    if (isActivityValid()) {
                        // Without an "ok" reply the server's VIP info decides: if it equals the
                        // stored copy, the purchase is taken as not applied and a timeout message
                        // is shown; if it differs, it is saved and the activity finishes with
                        // RESULT_OK.
                        RemoteApi.getInstance().getUserVipInfo(getActivity(),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String respUserInfo) {
                                        if (isActivityAndResponseValid(respUserInfo)) {

                                            Gson gson = new Gson();
                                            StatusUserVipModel statusUserVipModel = gson.fromJson(respUserInfo, StatusUserVipModel.class);

                                            if (statusUserVipModel.getStatusCode() == 7000) {
                                                UserVip userVip = statusUserVipModel.getUserVip();

                                                if (userVip != null) {
                                                    // If nothing is stored, prefer is null and both
                                                    // outcomes are skipped, so no message appears and
                                                    // the activity stays open.
                                                    UserVip prefer = AppUtils.getUserVipInfo(getActivity());
                                                    if (prefer != null) {
                                                        // For example, stored level 1 and server level 2
                                                        // with the same expiry are not the same, so the new
                                                        // info is saved and the screen closes.
                                                        if (isVipInfoSame(userVip, prefer)) {
                                                            Toast.makeText(getActivity(), "连接超时，购买出现问题，您可以在我的→吐槽客服 向客服反馈", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            String userVipJson = gson.toJson(userVip, UserVip.class);
                                                            AppUtils.saveUserVipInfo(userVipJson, getActivity());

                                                            Intent intent = new Intent();
                                                            intent.putExtra("orderId", payItem.getOrderId());
                                                            getActivity().setResult(Activity.RESULT_OK, intent);
                                                            getActivity().finish();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        // A network failure during this check shows the same
                                        // timeout message as unchanged VIP info.
                                        AppUtils.logVolleyError(volleyError);

                                        if (isActivityValid()) {
                                            Toast.makeText(getActivity(), "连接超时，购买出现问题，您可以在我的→吐槽客服 向客服反馈", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                        try {
                            // Closing the shared channel also ends a receive still blocked in the
                            // check thread after a timeout; it runs as soon as the fetch is
                            // queued, not after its reply.
                            socketChannel.close();
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void setupWebView() {
        super.setupWebView();

        // The bridge, built with this fragment, is exposed to page scripts under the name
        // "handler", which gives the page a way to call into the fragment.
        WebView webView = getWebView();

        // js调用java
        webView.addJavascriptInterface(new PayVipJsBridge(this), "handler");
    }

    @Override
    protected void loadContentFromIntent() {
        String token = AppUtils.getToken(getContext());
        // With a saved token the page gets the token and the app's version name as query
        // parameters; otherwise the same page loads with no parameters. The intent's content is
        // not used here.
        if (AppUtils.notEmpty(token)) {
            String versionName = UpdateManager2.getVerName(getContext());

            String url = "https://api2.vipapp.example/aec/v900/vip.html?token=" + token + "&v=" + versionName;

            getWebView().loadUrl(url);
        } else {
            String url = "https://api2.vipapp.example/aec/v900/vip.html";

            getWebView().loadUrl(url);
        }
    }
}
